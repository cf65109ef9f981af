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
     * The system property jigsaw.baseUrl (e.g. http://127.0.0.1:8080/), read at each request, sends
     * it to that server instead, path and query kept; unset, the code's URLs are used as they are.
     */
    private fun client(): OkHttpClient = OkHttpClient.Builder().addInterceptor { chain ->
        val request = chain.request()
        val local = System.getProperty("jigsaw.baseUrl")?.toHttpUrlOrNull()
        if (local == null) {
            chain.proceed(request)
        } else {
            val url = request.url.newBuilder().scheme(local.scheme).host(local.host).port(local.port).build()
            chain.proceed(request.newBuilder().url(url).build())
        }
    }.build()
}
