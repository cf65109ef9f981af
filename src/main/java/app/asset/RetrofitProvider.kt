package app.asset

import retrofit2.Retrofit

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
            .addConverterFactory(q4.e_2()).build()
    }

}
