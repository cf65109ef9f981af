/*
 * Checks how fetch() merges a served ad configuration into the "addd" preferences. JUnit builds a
 * new instance for each test, so each test has its own server on a loopback port the system picks.
 * The preferences are seeded and jigsaw.baseUrl is pointed at the server. One canned /ad.json
 * response is served, and the preferences are then read back.
 */
package app.analytics

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class AdConfigFetcherTest {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val addd = ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("addd", 0)

    @Before
    fun stored() {
        // commit() writes synchronously, so the seeded values are in place before fetch() can read
        // or replace them.
        addd.edit().putInt("adType", 3).putInt("tips", 5).putString("foodfeed", "http://127.0.0.1/old")
            .putLong("back_inter_time_interval", 20).commit()
        System.setProperty("jigsaw.baseUrl", "http://127.0.0.1:${server.address.port}/")
    }

    @After
    fun stop() {
        server.stop(0)
        System.clearProperty("jigsaw.baseUrl")
    }

    private fun serve(status: Int, json: String) {
        server.createContext("/ad.json") { ex ->
            val body = json.toByteArray()
            ex.sendResponseHeaders(status, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        server.start()
    }

    @Test
    fun emptyOrMissingValuesKeepTheStoredOnes() {
        // The assertions require the empty strings and the absent tips to keep 3, the old URL, 20
        // and 5, while rateUs 2 is stored.
        serve(200, """{"adType":"","foodfeed":"","back_inter_time_interval":"","rateUs":2}""")
        runBlocking { fetch() }

        assertEquals(3, addd.getInt("adType", -1))
        assertEquals(5, addd.getInt("tips", -1))
        assertEquals("http://127.0.0.1/old", addd.getString("foodfeed", null))
        assertEquals(20L, addd.getLong("back_inter_time_interval", -1))
        assertEquals(2, addd.getInt("rateUs", -1))
    }

    @Test
    fun failedFetchChangesNothing() {
        serve(500, """{"adType":9}""")
        // With status 500 even the 9 in the body must not land; toMap takes a copy of the entries
        // to compare against afterwards.
        val before = addd.all.toMap()
        runBlocking { fetch() }

        assertEquals(before, addd.all)
    }
}
