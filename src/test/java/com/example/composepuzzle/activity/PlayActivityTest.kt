/*
 * Starts PlayActivity with its puzzle set in PlayActivity.selectedPuzzle, waits until the view
 * model holds the picture file, and presses Start. It then checks that the row is marked in
 * progress with 36 pieces.
 */
package com.example.composepuzzle.activity

import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.data.dao.PuzzleDatabaseHolder
import app.puzzle.PlayTestSupport
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
class PlayActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun startPuzzleNestMarksTheRowInProgress() {
        val app = ApplicationProvider.getApplicationContext<android.content.Context>()
        // The intent carries no extras, so the puzzle reaches the activity only through this
        // field, set before launch.
        PlayActivity.selectedPuzzle = PlayTestSupport.puzzle(app, "Flower|2")
        val scenario = ActivityScenario.launch<PlayActivity>(Intent(app, PlayActivity::class.java))
        scenario.onActivity { PlayTestSupport.shot(it, "play1-picker") }
        compose.onNodeWithText("Start PuzzleNest!").assertExists()
        // Reads the view model through onActivity, polling for up to 60 s.
        compose.waitUntil(60_000) { var f = false; scenario.onActivity { f = it.viewModel.imageFile.value != null }; f }
        compose.onNodeWithText("Start PuzzleNest!").performClick()
        // The row is read right after the click, so Start must write it synchronously.
        val row = PuzzleDatabaseHolder.getDao().getFileById("Flower|2")!!
        assertEquals(1, row.finishedType)
        assertEquals(36, row.puzzleNumber)
        // The board's own coroutines resume off the main thread under the compose test rule, so
        // the board is looked at in PlayActivityBoardTest.
        scenario.close()
    }

}
