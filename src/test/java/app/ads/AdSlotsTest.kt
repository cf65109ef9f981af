/*
 * Robolectric tests of the ad slots with an ad SDK that fills nothing. They cover the play
 * banner's show mode and its logged load failure, the exit dialog's native slot staying closed,
 * and the single use of a reward. Assertions read the messages logged under the Analytics tag.
 */
package app.ads

import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.runtime.mutableStateOf
import androidx.activity.compose.setContent
import app.analytics.Analytics
import app.puzzle.BannerAdFactory
import com.applovin.mediation.ads.MaxAdView
import com.example.composepuzzle.base.AppApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AdSlotsTest {
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    private fun analyticsLog() = ShadowLog.getLogsForTag("Analytics").map { it.msg }

    @Test
    fun playBannerFollowsTheShowModeAndLogsItsNoFill() {
        val context: Context = activity
        assertEquals(0, AppApplication.getShowMode())
        // commit writes synchronously, so the next getShowMode call already reads 1.
        context.getSharedPreferences("addd", 0).edit().putInt("play_bottom_banner", 1).commit()
        assertEquals(1, AppApplication.getShowMode())

        val frame = BannerAdFactory(context)
        // Runs the callbacks posted to the main looper, so the banner's load and its failure are
        // logged before the checks.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(frame.getChildAt(0) is MaxAdView)
        assertTrue(analyticsLog().any { it.startsWith("ad_banner_shoundshow_o") && it.contains("where=play") })
        assertTrue(analyticsLog().any { it.contains("onAdLoadFailed") && it.contains("204") })
    }

    @Test
    fun exitDialogNativeSlotStaysClosedWithNoFill() {
        val open = mutableStateOf(false)
        activity.setContent { AdManager.exitDialogAd.NativeAdBox(open) }
        shadowOf(Looper.getMainLooper()).idle()

        // The native load fails, so nothing sets the open flag to true.
        assertFalse(open.value)
        assertTrue(analyticsLog().any { it.contains("onNativeAdLoadFailed") })
    }

    @Test
    fun noRewardUnlessGranted() {
        Analytics.loadPath("play_ad_unlock")
        assertFalse(Analytics.hasReward("play_ad_unlock"))

        // hasReward uses up a granted path: after one add, the first check is true and the second
        // is false.
        Analytics.rewardedPaths.add("play_ad_unlock")
        assertTrue(Analytics.hasReward("play_ad_unlock"))
        assertFalse(Analytics.hasReward("play_ad_unlock"))
    }
}
