/*
 * createAndroidComposeRule launches SettingActivity before each test, so compose.activity is
 * already running. The first test toggles Sound and Multi-Select, then reads both back from the
 * "v2__sssp" preferences and the activity's static helpers. The second test follows Share, Privacy
 * Policy and Rate US, then closes the dialog and the screen and expects the interstitial to start.
 */
package com.example.composepuzzle.activity

import android.content.Context
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.puzzle.PlayTestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import android.content.Intent
import androidx.compose.ui.test.hasClickAction
import org.robolectric.Shadows.shadowOf
import com.example.composepuzzle.ads.InterAdActivity
import util.CoroutineLauncher
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
class SettingActivityTest {
    @get:Rule
    val compose = createAndroidComposeRule<SettingActivity>()

    @Test
    fun soundAndMultiSelectAreSavedAndReadBackByThePlayScreen() {
        PlayTestSupport.shot(compose.activity, "settings")
        compose.onNodeWithText("Sound").performClick()
        compose.onNodeWithText("Multi-Select").performClick()
        val prefs = ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("v2__sssp", 0)
        // Each getBoolean default is the opposite of the expected value, so a key that was never
        // written fails the check.
        assertEquals(false, prefs.getBoolean("sound", true))
        assertEquals(true, prefs.getBoolean("MultiSelect", false))
        assertTrue(SettingActivity.canShowSheet())
        // isPortrait returns a holder, and the check reads its element field.
        assertTrue(SettingActivity.isPortrait().element)
    }

    @Test
    fun rateShareAndPolicyOpenTheirPagesAndCloseShowsTheInterstitial() {
        val activity = compose.activity
        compose.onNodeWithText("Share").performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the real share intent in EXTRA_INTENT, and that intent carries the
        // store link as EXTRA_TEXT.
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("https://play.google.com/store/apps/details?id=${activity.packageName}", share.getStringExtra(Intent.EXTRA_TEXT))

        compose.onNodeWithText("Privacy Policy").performClick()
        assertEquals("https://policy.example/privacy", shadowOf(activity).nextStartedActivity.dataString)

        compose.onNodeWithText("Rate US").performClick()
        compose.onNodeWithText("Rate us").assertExists()

        // The activity is registered with CoroutineLauncher so that the interstitial started on
        // close is recorded on this activity's shadow.
        CoroutineLauncher.activity = activity
        // The first clickable node closes the open rate dialog and leaves selection at 0. Pressed
        // a second time with no dialog open, it closes the screen.
        compose.onAllNodes(hasClickAction())[0].performClick()
        assertEquals(0, activity.selection.value)
        compose.onAllNodes(hasClickAction())[0].performClick()
        assertEquals(InterAdActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }
}
