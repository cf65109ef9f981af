/*
 * Follows a cold start from the launcher intent to the main screen. The MAIN/LAUNCHER activity is
 * resolved through the package manager and built as the splash screen, and the main looper is
 * pumped until the splash starts its next screen. The test then builds MainActivity from that
 * intent and checks the ad pacing values it copies from the "addd" preferences into Analytics.
 */
package com.example.composepuzzle.activity

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import app.analytics.Analytics
import app.data.dao.startApp
import com.example.composepuzzle.screenOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import util.CoroutineLauncher
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
class StartTest {
    @Test
    fun splashWaitsForTheImportThenOpensMainWhichReadsTheAdPacing() {
        val app = startApp()
        // adType 2 and a back interval of 45 are set before MainActivity starts. The finish
        // interval is left unset, so the check below requires its default of 30.
        app.getSharedPreferences("addd", 0).edit().putInt("adType", 2).putLong("back_inter_time_interval", 45).apply()
        // As the launcher starts the app: its MAIN/LAUNCHER activity, resolved through the package manager.
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // single() fails the test if the manifest declares no launcher activity or more than one.
        val info = app.packageManager.queryIntentActivities(launch, 0).single().activityInfo
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch.setComponent(ComponentName(info.packageName, info.name))).setup().get()
        screenOf(splash, "start-splash")

        var next: Intent? = null
        val deadline = System.currentTimeMillis() + 60_000
        // Each round moves the fake clock by 50 ms and stops at the first started intent, with a
        // 60 s real-time cap.
        while (next == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            next = shadowOf(splash).nextStartedActivity
        }
        assertEquals(MainActivity::class.java.name, next!!.component!!.className)
        assertTrue(splash.isFinishing)
        // The resLoaded flag in "v3__res" shows that the import finished before the splash moved
        // on.
        assertTrue(app.getSharedPreferences("v3__res", 0).getBoolean("resLoaded", false))

        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        assertEquals(2, Analytics.adType)
        assertEquals(45L, Analytics.backInterInterval)
        assertEquals(30L, Analytics.finishInterInterval)
        // MainActivity registers itself as the activity that CoroutineLauncher starts ads from.
        assertSame(main, CoroutineLauncher.activity)
    }
}
