package com.example.composepuzzle.activity

import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import android.app.Activity
import org.robolectric.Robolectric
import app.data.dao.PuzzleDatabaseHolder
import app.puzzle.PlayTestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
class PlayActivity2Test {
    @get:Rule
    val compose = createEmptyComposeRule()

    /** Opens the play screen as the app does (PlayRouter), so it can be started from its intent. */
    private fun open(id: String = "Animal|1"): Intent {
        val from = Robolectric.setupActivity(Activity::class.java)
        val bean = PlayTestSupport.puzzle(from, id)
        PlayActivity2.launcher.openPlay(from, bean, "test")
        return shadowOf(from).nextStartedActivity
    }

    @Test
    fun startCutsThePictureAndMarksTheRowInProgress() {
        val intent = open()
        assertEquals(PlayActivity2::class.java.name, intent.component?.className)
        val scenario = ActivityScenario.launch<PlayActivity2>(intent)
        compose.onNodeWithText("Start JigFun!").assertExists()
        compose.onNodeWithText("QTY").assertExists()
        scenario.onActivity { PlayTestSupport.shot(it, "play2-picker") }

        compose.waitUntil(5_000) { PlayActivity2.currentPuzzle != null && scenario.let { s -> var f = false; s.onActivity { f = it.viewModel.itemsData.value != null }; f } }
        compose.onNodeWithText("Start JigFun!").performClick()
        val row = PuzzleDatabaseHolder.getDao().getFileById("Animal|1")!!
        assertEquals(1, row.finishedType)
        assertEquals(36, row.puzzleNumber)
        assertTrue(row.isStartPlaying && row.playedTimes > 0)

        compose.waitUntil(10_000) { var ready = false; scenario.onActivity { ready = it.viewModel.isSolved.value == true }; ready }
        compose.waitForIdle()
        shadowOf(Looper.getMainLooper()).idle()
        scenario.onActivity {
            assertEquals(36, it.viewModel.playedPieces.value!!.size)
            PlayTestSupport.shot(it, "play2-board")
        }
    }
}
