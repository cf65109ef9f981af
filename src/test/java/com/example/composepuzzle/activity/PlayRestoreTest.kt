/*
 * A Robolectric test that reopens a puzzle in progress and checks that each saved piece state is
 * put back. Two PieceResult rows are saved for the puzzle, the play screen is built from the
 * intent its launcher records, and the test pumps the main looper until the view model reports one
 * placed piece. It then compares each restored piece with the values it saved.
 */
package com.example.composepuzzle.activity

import android.app.Activity
import android.os.Looper
import app.data.dao.PieceResult
import app.data.dao.PuzzleDatabaseHolder
import app.puzzle.PlayTestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
class PlayRestoreTest {
    @Test
    fun reopeningAPuzzleInProgressPutsEachSavedPieceBack() {
        val from = Robolectric.setupActivity(Activity::class.java)
        val dao = PuzzleDatabaseHolder.getDao()
        val bean = PlayTestSupport.puzzle(from).apply { isStartPlaying = true; finishedType = 1; puzzleNumber = 36 }
        dao.update(bean)
        // Only piece 7 is saved with canMove false, and the wait below expects exactly one placed
        // piece, so piece 8 must stay movable.
        dao.insertState(PieceResult().apply { id = bean.id; index = "7"; offsetX = 10f; offsetY = 20f; zIndex = 0f; canMove = false })
        dao.insertState(PieceResult().apply { id = bean.id; index = "8"; offsetX = 30f; offsetY = 40f; zIndex = 1.5f; canMove = true })

        PlayActivity2.launcher.openPlay(from, bean, "my_progressing_item")
        val activity = Robolectric.buildActivity(PlayActivity2::class.java, shadowOf(from).nextStartedActivity).setup().get()
        // Restoring finishes off the test thread, so each round moves the fake clock by 100 ms and
        // sleeps 20 ms of real time. The loop is bounded by a 60 s wall-clock deadline, and the
        // assertion after it reports a timeout as a failure.
        val deadline = System.currentTimeMillis() + 60_000
        while (activity.viewModel.placedCount.value != 1 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        assertEquals(1, activity.viewModel.placedCount.value)
        val pieces = activity.viewModel.playedPieces.value!!.associateBy { it.index }
        assertEquals(false, pieces[7]!!.interactive)
        assertEquals(10f, pieces[7]!!.xPosition.value)
        assertEquals(20f, pieces[7]!!.yPosition.value)
        assertEquals(true, pieces[8]!!.interactive)
        // The saved zIndex of 1.5 is expected back in the piece's alpha field, and zCounter must
        // reach at least that highest restored value.
        assertEquals(1.5f, pieces[8]!!.alpha.value)
        assertTrue(activity.viewModel.zCounter >= 1.5f)
        PlayTestSupport.shot(activity, "play2-restored")
    }
}
