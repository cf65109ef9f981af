/*
 * Opens the interstitial screen when no ad is available and checks that it finishes by itself. A
 * plain activity is registered with CoroutineLauncher, showInterstitial records the intent for
 * InterAdActivity, and that screen is built and drawn to target/screens/inter_ad_loading.png. The
 * test then pumps the main looper until the ad screen finishes, and reads the Analytics log lines
 * for the request and the failed load.
 */
package com.example.composepuzzle.ads

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLog
import util.CoroutineLauncher
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class InterAdActivityTest {

    @Test
    fun interstitialWithNoFillFinishesBackOnTheScreenItCameFrom() {
        // The spinner never stops; frames only run when the test moves the clock.
        ShadowChoreographer.setPaused(true)
        val main = Robolectric.buildActivity(Activity::class.java).setup().get()
        CoroutineLauncher.activity = main
        CoroutineLauncher.showInterstitial()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(InterAdActivity::class.java.name, intent.component?.className)

        val ad = Robolectric.buildActivity(InterAdActivity::class.java, intent).setup().get()
        // Moving the clock 50 ms lets the first layout run. Bitmap.createBitmap throws if the
        // decor view still has a width or height of 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        val root = ad.window.decorView
        val shot = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        // Seen over a dark screen beneath, as the translucent window is.
        Canvas(shot).apply { drawColor(0xFF202830.toInt()) }.let { root.draw(it) }
        // mkdirs creates the output folder if it is missing, and the PNG is written at quality
        // 100.
        File("target/screens").apply { mkdirs() }.resolve("inter_ad_loading.png").outputStream()
            .use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }

        // The SDK starts on the IO dispatcher; its callbacks and the no-fill answer come on the main thread.
        var waits = 0
        // There are at most 500 rounds of idle plus a 10 ms sleep, about 5 s of real time for the
        // background start to answer.
        while (!ad.isFinishing && waits++ < 500) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(ad.isFinishing)
        assertTrue(ShadowLog.getLogsForTag("Analytics").any { it.msg.startsWith("ad_request_o") })
        // A failed load must be logged with the code 204.
        assertTrue(ShadowLog.getLogsForTag("Analytics").any { it.msg.contains("onAdLoadFailed") && it.msg.contains("204") })
        // Only the ad screen closes; the activity it was started from stays open.
        assertTrue(!main.isFinishing)
    }
}
