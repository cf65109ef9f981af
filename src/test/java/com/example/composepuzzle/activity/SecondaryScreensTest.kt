/*
 * Before each test the app is started and the test waits until the repository has loaded. The feed
 * test writes the feed URL and title to the "addd" preferences, builds EntertainmentActivity,
 * checks the title and the URL the WebView loaded, and finishes the screen once with Back and once
 * with its last clickable node. The rate test opens the dialog from SettingActivity twice through
 * the local function rate, which returns the intent each choice starts.
 */
package com.example.composepuzzle.activity

import android.content.Intent
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import app.data.dao.awaitLoaded
import app.data.dao.startApp
import app.data.dao.PuzzleDatabaseHolder
import com.example.composepuzzle.base.AppApplication
import com.example.composepuzzle.screenOf
import com.jigfungame.jigsaw.puzzle.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The screens the main screen opens, each started with the intent the app gives it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
class SecondaryScreensTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Before
    fun catalogue() = startApp().let { AppApplication.repository.value.awaitLoaded() }

    @Test
    fun feedPageLoadsTheConfiguredUrlUnderItsTitleAndBackOrCloseFinishIt() {
        // apply updates the in-memory preferences at once, so the activity built on the next line
        // already reads both values.
        AppApplication.instance.getSharedPreferences("addd", 0).edit()
            .putString("foodfeed", "http://127.0.0.1/feed").putString("foodfeed_title", "More fun").apply()
        val controller = Robolectric.buildActivity(EntertainmentActivity::class.java).setup()
        val activity = controller.get()
        rule.waitForIdle()
        screenOf(activity, "feed")
        rule.onNodeWithText("More fun").assertExists()
        // The WebView shadow records the last URL passed to loadUrl, which must be exactly the
        // configured feed address.
        assertEquals("http://127.0.0.1/feed", shadowOf(activity.webView).lastLoadedUrl)
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)

        val second = Robolectric.buildActivity(EntertainmentActivity::class.java).setup().get()
        rule.waitForIdle()
        // Here the close control is the last clickable node, so the index is the node count minus
        // one.
        rule.onAllNodes(hasClickAction()).let { it[it.fetchSemanticsNodes().size - 1] }.performClick()
        assertTrue(second.isFinishing)
    }

    @Test
    fun rateDialogSendsFiveStarsToTheStoreAndFewerToTheFeedbackMailThenCloses() {
        val app = AppApplication.instance
        val scenario = ActivityScenario.launch<SettingActivity>(Intent(app, SettingActivity::class.java))
        // rate opens the dialog through the "Rate US" entry, whose title reads "Rate us". It then
        // counts the clickable nodes and treats the last six as five stars followed by a submit
        // button. For example, with 20 clickable nodes, rate(3) clicks index 20 - 6 + 3 - 1 = 16,
        // which is the third star, and then clicks index 19 to submit.
        fun rate(stars: Int): Intent {
            rule.onNodeWithText("Rate US").performClick()
            rule.onNodeWithText("Rate us").assertExists()
            val clickable = rule.onAllNodes(hasClickAction())
            val count = clickable.fetchSemanticsNodes().size
            clickable[count - 6 + stars - 1].performClick()
            rule.waitForIdle()
            if (stars == 5) scenario.onActivity { screenOf(it, "rate-dialog") }
            clickable[count - 1].performClick()
            rule.onNodeWithText("Rate us").assertDoesNotExist()
            // Once the dialog closes, the activity's selection must hold R.id.ratingUsQuit.
            scenario.onActivity { assertEquals(R.id.ratingUsQuit, it.selection.value) }
            // The intent that the choice starts is read from the application's shadow rather than
            // the activity's.
            return shadowOf(app).nextStartedActivity
        }
        // Three stars lead to the feedback mailto address. Five stars lead to an ACTION_VIEW
        // intent for the store page of this package.
        assertEquals("mailto:feedback@puzzle.example", rate(3).data.toString())
        val store = rate(5)
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("https://play.google.com/store/apps/details?id=${app.packageName}", store.data.toString())
    }
}
