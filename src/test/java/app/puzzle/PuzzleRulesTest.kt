/*
 * Checks the play rules on PuzzlePiece, PuzzleViewModel and PlayActivity2. It covers the grid each
 * stored piece count opens, when pieces join or lock, how cleaning fills the tray, how hints spend
 * and refill their quota, and what a save stores. Test pieces start at their own place, and play
 * screens open from the intent openPlay starts.
 */
package app.puzzle

import android.app.Activity
import android.content.Context
import android.os.Looper
import androidx.compose.runtime.mutableStateListOf
import androidx.test.core.app.ApplicationProvider
import app.analytics.Analytics
import app.data.dao.PuzzleDatabaseHolder
import app.puzzle.data.PuzzleLevels
import app.puzzle.ui2.PuzzleActionCallback
import app.puzzle.ui2.SaveProgressTask
import com.example.composepuzzle.activity.PlayActivity2
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PuzzleRulesTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * A piece whose current position starts at its origin, 100 high, with width and tab width set
     * per test.
     */
    private fun piece(index: Int, x: Float, y: Float, width: Float = 100f, tab: Float = 0f) = PuzzlePiece().apply {
        this.index = index; originX = x; originY = y; this.width = width; height = 100f; tabWidth = tab
        xPosition.value = x; yPosition.value = y
    }

    /** The play screen for a row whose stored piece count is [count]. */
    private fun playScreen(count: Int = 36): PlayActivity2 {
        val from = Robolectric.setupActivity(Activity::class.java)
        val bean = PlayTestSupport.puzzle(from).apply { puzzleNumber = count }
        // puzzle() has just inserted the row; update writes the chosen piece count into it.
        PuzzleDatabaseHolder.getDao().update(bean)
        PlayActivity2.launcher.openPlay(from, bean, "test")
        // The intent that openPlay started is taken from the plain activity and used to build
        // PlayActivity2, which is only created, not started or resumed.
        return Robolectric.buildActivity(PlayActivity2::class.java, shadowOf(from).nextStartedActivity).create().get()
    }

    @Test
    fun eachPieceCountOpensWithItsPresetAndOthersFallBackTo36() {
        // Side length per count; 49 and 0 have no preset and must open the 36-piece 6 x 6 grid.
        val expected = mapOf(36 to 6, 64 to 8, 100 to 10, 144 to 12, 225 to 15, 400 to 20, 49 to 6, 0 to 6)
        for ((count, side) in expected) {
            val vm = playScreen(count).viewModel
            assertEquals(side * side, vm.level.value!!.total)
            assertEquals(side, vm.columnCount)
            assertEquals(side, vm.rowCount)
        }
        assertEquals(listOf(36, 64, 100, 144, 225, 400), listOf(PuzzleLevels.PIECES_36, PuzzleLevels.PIECES_64, PuzzleLevels.PIECES_100, PuzzleLevels.PIECES_144, PuzzleLevels.PIECES_225, PuzzleLevels.PIECES_400).map { it.total })
    }

    @Test
    fun neighboursJoinOnlyWithinTheSnapDistance() {
        // B's left tab reaches 33 px under A, so B joins A with its x at 100 - 33 = 67.
        val a = piece(0, 0f, 0f)
        // near sits 14 px right of and 9 px below that spot; the join is expected even though the
        // straight-line distance, about 16.6, exceeds 15.
        val near = piece(1, 67f + 14f, 9f, 133f, 33f)
        a.rightNeighbor = near
        a.snapToNeighbors(15.0)
        assertTrue(a.getGroup().containsKey(1))
        assertEquals(67f, near.xPosition.value)
        assertEquals(0f, near.yPosition.value)

        val b = piece(0, 0f, 0f)
        val far = piece(1, 67f + 16f, 0f, 133f, 33f)
        b.rightNeighbor = far
        b.snapToNeighbors(15.0)
        assertFalse(b.getGroup().containsKey(1))
    }

    @Test
    fun aPieceLocksOnlyWithinTheLockDistanceOfItsPlace() {
        var sounds = 0
        // Counts the media players created, which the test takes as the number of sounds played.
        ShadowMediaPlayer.setCreateListener { _, _ -> sounds++ }
        val vm = PuzzleViewModel().apply { snapDistance = 15.0 }
        // 14 px right of and 14 px above its place at (200, 200), within 15 on each axis.
        val near = piece(0, 200f, 200f).apply { xPosition.value = 214f; yPosition.value = 186f }
        vm.playedPieces.value = arrayListOf(near)
        near.endDrag(vm)
        assertFalse(near.interactive)
        assertEquals(200f, near.xPosition.value)
        assertEquals(0f, near.alpha.value)
        assertEquals(1, vm.placedCount.value)
        // The only piece in playedPieces is placed, so the puzzle counts as complete.
        assertTrue(vm.isComplete.value!!)
        assertEquals(1, sounds)

        val far = piece(1, 200f, 200f).apply { xPosition.value = 216f }
        // 16 px off, so checkPlacement leaves it free, where it was, and silent.
        far.checkPlacement(15.0)
        assertTrue(far.interactive)
        assertEquals(216f, far.xPosition.value)
        assertEquals(1, sounds)
    }

    @Test
    fun cleanSendsEveryLoosePieceToTheTrayAndEdgesKeepsTheEdgePieces() {
        val vm = PuzzleViewModel()
        val edge = piece(0, 0f, 0f).apply { locked = true }
        val inner = piece(1, 100f, 0f)
        val joinedToEdge = piece(2, 100f, 100f).apply { group[0] = edge }
        val placed = piece(3, 200f, 0f).apply { interactive = false }
        val board = mutableStateListOf(edge, inner, joinedToEdge, placed)
        val tray = mutableStateListOf<PuzzlePiece>()

        // With true only inner goes to the tray: the locked edge and joinedToEdge, grouped with
        // it, stay. Idling for a second lets work posted to the main looper finish first.
        assertTrue(vm.tryMatchPieces(context, 700f, true, 300f, board, tray))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(listOf(inner), tray.toList())

        // With false every piece still interactive goes, the edge group included, and only placed
        // stays; a third call then finds nothing to move and returns false.
        assertTrue(vm.tryMatchPieces(context, 700f, false, 300f, board, tray))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(setOf(inner, edge, joinedToEdge), tray.toSet())
        assertEquals(listOf(placed), board.toList())
        assertFalse(vm.tryMatchPieces(context, 700f, false, 300f, board, tray))
    }

    @Test
    fun tipsSpendTheQuotaAndAtZeroOnlyARewardRefillsIt() {
        val activity = playScreen()
        val board = mutableStateListOf<PuzzlePiece>()
        val tray = mutableStateListOf(piece(0, 10f, 10f))
        val tips = PuzzleActionCallback(activity, context, 800, 400, board, tray, 2)
        val userPrefs = context.getSharedPreferences("addd_user", 0)

        // One hint left: spending it stores 0 under tips in addd_user and moves the tray piece to
        // the board.
        activity.viewModel.tipCount.value = 1
        tips()
        assertEquals(0, userPrefs.getInt("tips", -1))
        assertEquals(1, board.size)

        tips()
        assertEquals("Out of hint quota.", ShadowToast.getTextOfLatestToast())
        assertEquals(0, activity.viewModel.tipCount.value)

        // Marking the pending path as rewarded lets the next call refill the quota to 2, in the
        // view model and in the preferences.
        Analytics.rewardedPaths.add(PlayActivity2.pendingPath)
        tips()
        assertEquals(2, activity.viewModel.tipCount.value)
        assertEquals(2, userPrefs.getInt("tips", -1))
    }

    @Test
    fun savingStoresTheTruncatedPercentageAndTheBoardPieces() {
        val activity = playScreen()
        // 7 of 36 placed: 7 x 100 / 36 = 19.44, which is stored truncated as 19.
        activity.viewModel.placedCount.value = 7
        // A placed board piece at (12, 34); its saved state must keep that offset with canMove
        // false.
        activity.mutableItems.add(piece(4, 12f, 34f).apply { interactive = false; alpha.value = 0f })
        runBlocking { SaveProgressTask(activity).invoke() }
        val dao = PuzzleDatabaseHolder.getDao()
        assertEquals(19, dao.getFileById("Animal|1")!!.finishedPercent)
        val state = dao.getPuzzleState("Animal|1", "4")!!
        assertEquals(12f, state.offsetX)
        assertEquals(34f, state.offsetY)
        assertFalse(state.canMove)
    }
}
