/*
 * Tests DeepLinkHelper.fetchDeepLink against AppLinkData.deferred, which is null for no link. With
 * no link, the helper is expected to retry every 4 s until its counter reaches 9. With a link, the
 * helper is expected to send a local broadcast, store the link and clear its handler. Setup and
 * teardown reset the helper's static counter, its handler and the deferred link, so the tests do
 * not depend on each other's order.
 */
package deeplink

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.core.app.ApplicationProvider
import com.facebook.applinks.AppLinkData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DeepLinkHelperTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val looper get() = shadowOf(Looper.getMainLooper())

    @Before
    fun fresh() {
        // retryCounts and handler are static, so they keep their values between tests in the same
        // process unless reset here.
        DeepLinkHelper.retryCounts[0] = 0
        DeepLinkHelper.handler = null
    }

    @After
    fun noLink() {
        AppLinkData.deferred = null
    }

    @Test
    fun noLinkIsAskedForAgainEvery4sUntilTheCounterPasses8() {
        DeepLinkHelper.fetchDeepLink(context)
        assertEquals(1, DeepLinkHelper.retryCounts[0])
        looper.idleFor(Duration.ofMillis(3_999))
        assertEquals(1, DeepLinkHelper.retryCounts[0])
        looper.idleFor(Duration.ofMillis(1))
        assertEquals(2, DeepLinkHelper.retryCounts[0])

        repeat(20) { looper.idleFor(Duration.ofSeconds(4)) }
        assertEquals(9, DeepLinkHelper.retryCounts[0])
        assertFalse(DeepLinkHelper.handler!!.hasMessages(1))
    }

    @Test
    fun aLinkIsBroadcastAndReceived() {
        val received = mutableListOf<String?>()
        LocalBroadcastManager.getInstance(context).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(c: Context, intent: Intent) {
                received += intent.action
            }
        }, IntentFilter("${context.packageName}.jigsaw"))
        AppLinkData.deferred = AppLinkData(Uri.parse("jigsaw://puzzle/flower|2"))

        DeepLinkHelper.fetchDeepLink(context)
        looper.idle()

        // The broadcast action is the package name followed by ".jigsaw".
        assertEquals(listOf("com.jigfungame.jigsaw.puzzle.jigsaw"), received)
        assertEquals(AppLinkData.deferred.toString(), DeepLinkHelper.deepLink)
        // After a link arrives, the handler is cleared to null, so no retry remains.
        assertEquals(null, DeepLinkHelper.handler)
    }
}
