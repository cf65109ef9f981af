/*
 * Robolectric Compose tests for the screen shown after a puzzle is finished. The helper
 * completed() writes a finished row to the database, asks the screen's launcher to open it from a
 * plain activity, then starts the recorded intent with ActivityScenario so the empty compose rule
 * can find its nodes. The first test shows the rate dialog with default config, closes it with
 * Back, then presses Replay and checks that the row is reset and the next screens start. The
 * second test turns the rate dialog off through the "addd" preferences before launch, then closes
 * the screen.
 */
package com.example.composepuzzle.activity

import android.content.Context
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.data.dao.PuzzleDatabaseHolder
import app.puzzle.PlayTestSupport
import com.example.composepuzzle.ads.InterAdActivity
import com.example.composepuzzle.base.BaseActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
class PlayCompleteActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * The row must be written before openPlayComplete so the screen reads the finished state. The
     * launcher only records the intent on the source activity's shadow, and nextStartedActivity
     * hands it to ActivityScenario to start for real.
     */
    private fun completed(): ActivityScenario<PlayCompleteActivity> {
        val from = Robolectric.setupActivity(BaseActivity::class.java)
        // These three values are non-zero on purpose, because the replay test later expects each
        // of them back at 0.
        val bean = PlayTestSupport.puzzle(from).apply { finishedType = 2; finishedPercent = 100; puzzleNumber = 64 }
        PuzzleDatabaseHolder.getDao().update(bean)
        PlayCompleteActivity.launcher.openPlayComplete(from, bean)
        return ActivityScenario.launch(shadowOf(from).nextStartedActivity)
    }

    @Test
    fun replayResetsTheRowAndOpensThePlayScreenAgain() {
        val scenario = completed()
        compose.onNodeWithText("Replay").assertExists()
        scenario.onActivity { PlayTestSupport.shot(it, "complete-rate-dialog") }
        val app = ApplicationProvider.getApplicationContext<Context>()
        // With default config the screen shows the rate dialog and saves rate_us as true in
        // rate_us_dialog, so a true read proves the dialog appeared.
        assertTrue(app.getSharedPreferences("rate_us_dialog", 0).getBoolean("rate_us", false))
        // Back closes the rate dialog that shows over the screen.
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        compose.waitForIdle()

        compose.onNodeWithText("Replay").performClick()
        // The row is read back by the id "Animal|1", and finishedType, finishedPercent and
        // puzzleNumber must all be 0 after Replay.
        val row = PuzzleDatabaseHolder.getDao().getFileById("Animal|1")!!
        assertEquals(0, row.finishedType)
        assertEquals(0, row.finishedPercent)
        assertEquals(0, row.puzzleNumber)
        scenario.onActivity {
            assertTrue(it.isFinishing)
            // generateSequence keeps taking recorded starts until nextStartedActivity returns
            // null, so every queued intent is collected, and comparing as a set ignores their
            // order.
            val started = generateSequence { shadowOf(it).nextStartedActivity }.map { i -> i.component?.className }.toList()
            // Replay opens the play screen; leaving shows the interstitial.
            assertEquals(setOf(PlayActivity2::class.java.name, InterAdActivity::class.java.name), started.toSet())
        }
        // The play screen is expected to have been told it opens in replay mode through this
        // static field.
        assertEquals("replay", PlayActivity2.pendingPath)
    }

    @Test
    fun closeFinishesAndNoRateDialogWhenTheConfigTurnsItOff() {
        val app = ApplicationProvider.getApplicationContext<Context>()
        // commit writes synchronously, and it runs before completed() so the screen reads rateUs 0
        // when it starts; the later read of rate_us must then stay false.
        app.getSharedPreferences("addd", 0).edit().putInt("rateUs", 0).commit()
        val scenario = completed()
        assertEquals(false, app.getSharedPreferences("rate_us_dialog", 0).getBoolean("rate_us", false))
        // The first clickable node is the control that closes the screen, as the isFinishing check
        // shows.
        compose.onAllNodes(hasClickAction())[0].performClick()
        scenario.onActivity { assertTrue(it.isFinishing) }
    }
}
