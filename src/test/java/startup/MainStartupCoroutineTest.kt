/*
 * Runs MainStartupCoroutine against a local HTTP server that serves /ad.json. The base URL is
 * passed in through the jigsaw.baseUrl system property. The coroutine is launched through
 * CoroutineLauncher on Dispatchers.IO and joined inside runBlocking. The main looper is then
 * idled, and the test checks the config copied into the "addd" preferences, the activity handed to
 * CoroutineLauncher and the deep link retry state. @After stops the server and clears the
 * property, so later tests do not call a closed port.
 */
package startup

import android.app.Activity
import android.os.Looper
import com.sun.net.httpserver.HttpServer
import deeplink.DeepLinkHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import util.CoroutineLauncher
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class MainStartupCoroutineTest {
    /**
     * Port 0 lets the system pick a free port, which is read back from server.address.port.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    @After
    fun stop() {
        server.stop(0)
        System.clearProperty("jigsaw.baseUrl")
    }

    @Test
    fun startupFetchesConfigStartsAdSdkAndAsksForDeepLink() {
        server.createContext("/ad.json") { ex ->
            val body = """{"adType":1,"backAdInter":1,"finishAdInter":1,"homeNativeAd":0,"rateUs":0,"interRate":50,
                "tips":4,"back_inter_time_interval":45,"finish_inter_time_interval":60,"play_back_dialog_native":1,
                "foodfeed":"http://127.0.0.1/feed","foodfeed_title":"More fun","play_bottom_banner":2}""".toByteArray()
            ex.sendResponseHeaders(200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        server.start()
        // The base URL ends with a slash, so the coroutine can request ad.json relative to it.
        System.setProperty("jigsaw.baseUrl", "http://127.0.0.1:${server.address.port}/")
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The counter is reset because it is static and another test may have raised it.
        DeepLinkHelper.retryCounts[0] = 0

        // As MainActivity launches it: on a background dispatcher, with the ".test" flag.
        val dispatcher = Dispatchers.IO
        // join waits for the whole startup coroutine, so every preference is written before the
        // checks run.
        runBlocking { CoroutineLauncher.launch(CoroutineScope(dispatcher), dispatcher, 0, MainStartupCoroutine(false, activity, null), 2).join() }
        // Idling runs the work the coroutine posted to the main thread, including the deep link
        // request and its retry.
        shadowOf(Looper.getMainLooper()).idle()

        val addd = activity.getSharedPreferences("addd", 0)
        assertEquals(1, addd.getInt("adType", -1))
        assertEquals(0, addd.getInt("rateUs", -1))
        // Each key is read with the type it is stored under: interRate is a Long and rateUs an
        // Int. A getter of the wrong type would throw ClassCastException.
        assertEquals(50L, addd.getLong("interRate", -1))
        assertEquals(4, addd.getInt("tips", -1))
        assertEquals(45L, addd.getLong("back_inter_time_interval", -1))
        assertEquals(60L, addd.getLong("finish_inter_time_interval", -1))
        assertEquals(1, addd.getInt("play_back_dialog_native", -1))
        assertEquals("More fun", addd.getString("foodfeed_title", null))
        assertEquals(2, addd.getInt("play_bottom_banner", -1))
        // The JSON holds 13 keys, so a size of 13 means every key was stored and nothing else was
        // added.
        assertEquals(13, addd.all.size)
        // The SDK start handed the activity to the ad flow; the deep link was asked for once and, with none, again later.
        assertSame(activity, CoroutineLauncher.activity)
        assertEquals(1, DeepLinkHelper.retryCounts[0])
        assertTrue(DeepLinkHelper.handler!!.hasMessages(1))
    }
}
