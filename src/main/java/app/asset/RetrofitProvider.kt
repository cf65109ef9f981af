package app.asset

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * Retrofit
 *
 */
object RetrofitProvider : (() -> Retrofit?) {

    /**
     * Each call builds a fresh Retrofit; nothing is cached between calls.
     */
    override fun invoke(): Retrofit {
        return Retrofit.Builder().baseUrl("https://example.com/")
            .client(client()).addConverterFactory(ScalarsConverterFactory.create()).build()
    }

    /**
     * The system property jigsaw.baseUrl (e.g. http://127.0.0.1:8080/) sends every request to that
     * server instead, path and query kept; unset, the code's URLs are used as they are.
     */
    private fun client(): OkHttpClient {
        val local = System.getProperty("jigsaw.baseUrl")?.toHttpUrlOrNull() ?: return OkHttpClient()
        return OkHttpClient.Builder().addInterceptor { chain ->
            val url = chain.request().url.newBuilder().scheme(local.scheme).host(local.host).port(local.port).build()
            chain.proceed(chain.request().newBuilder().url(url).build())
        }.build()
    }
}
