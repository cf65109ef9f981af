/*
 * Declares Retrofit calls addressed entirely by their @Url argument: one returns the body as text,
 * one streams raw bytes.
 */
package app.asset

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * Retrofit
 *
 */
interface DownloadApi {

    @GET("")
    suspend fun fetchText(@Url url: String): String

    @Streaming
    @GET("")
    fun downloadFileCall(@Url fileUrl: String): Call<ResponseBody>
}
