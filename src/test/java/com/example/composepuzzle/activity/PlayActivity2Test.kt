/*
 * Exercises PlayActivity2's 36-piece board from start to finish. Each test builds the start intent
 * as the app does, through PlayActivity2.launcher, launches it, and polls the view model
 * (imageFile, piecesReady, playedPieces) before acting. Puzzle rows and per-piece saved states are
 * then read from the DAO to confirm what Start, the tools, exiting and finishing write. Board
 * gestures are raw touches at coordinates taken from the pieces' positions. settle advances both
 * the main looper and the compose clock, so animations and posted work both complete.
 */
package com.example.composepuzzle.activity

import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.click
import androidx.compose.ui.test.pinch
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import android.app.Activity
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration
import org.robolectric.Robolectric
import app.data.dao.PuzzleDatabaseHolder
import app.puzzle.PlayTestSupport
import app.puzzle.PuzzlePiece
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
        // A bare activity that serves only as the caller whose startActivity Robolectric records.
        val from = Robolectric.setupActivity(Activity::class.java)
        val bean = PlayTestSupport.puzzle(from, id)
        // The start is not performed. The recorded intent is returned for the test to launch.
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

        // Start needs the picture file, so the test waits for it as well as for currentPuzzle.
        compose.waitUntil(60_000) { PlayActivity2.currentPuzzle != null && scenario.let { s -> var f = false; s.onActivity { f = it.viewModel.imageFile.value != null }; f } }
        compose.onNodeWithText("Start JigFun!").performClick()
        // Start writes the row before the click returns: in progress (1), 36 pieces, played at
        // least once.
        val row = PuzzleDatabaseHolder.getDao().getFileById("Animal|1")!!
        assertEquals(1, row.finishedType)
        assertEquals(36, row.puzzleNumber)
        assertTrue(row.isStartPlaying && row.playedTimes > 0)

        compose.waitUntil(60_000) { var ready = false; scenario.onActivity { ready = it.viewModel.piecesReady.value == true }; ready }
        compose.waitForIdle()
        // Runs work posted to the main looper, so playedPieces is filled before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        scenario.onActivity {
            assertEquals(36, it.viewModel.playedPieces.value!!.size)
            PlayTestSupport.shot(it, "play2-board")
        }
    }

    @Test
    fun startBeforeThePictureIsThereAsksToWait() {
        val intent = open("Animal|9")
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Deletes the cached picture for "Animal|9" (stored as "Animal_9.png"), so Start finds no
        // image.
        File(context.externalCacheDir ?: context.cacheDir, "Animal_9.png").delete()
        ActivityScenario.launch<PlayActivity2>(intent)
        compose.onNodeWithText("Start JigFun!").performClick()
        // Start is refused with a toast, and the row stays at finishedType 0.
        assertEquals("The image file is downloading, please wait.", ShadowToast.getTextOfLatestToast())
        assertEquals(0, PuzzleDatabaseHolder.getDao().getFileById("Animal|9")!!.finishedType)
    }

    /**
     * onActivity runs the block on the main thread and returns after it, so value is set by then.
     * The cast is unchecked because T may itself be nullable.
     */
    private fun <T> ActivityScenario<PlayActivity2>.read(get: (PlayActivity2) -> T): T {
        var value: T? = null
        onActivity { value = get(it) }
        @Suppress("UNCHECKED_CAST")
        return value as T
    }

    /** Opens the screen and presses Start once the picture is there; waits until the pieces are cut. */
    private fun started(id: String = "Animal|1"): ActivityScenario<PlayActivity2> {
        val scenario = ActivityScenario.launch<PlayActivity2>(open(id))
        compose.waitUntil(60_000) { scenario.read { it.viewModel.imageFile.value != null } }
        compose.onNodeWithText("Start JigFun!").performClick()
        // Pressing Start begins cutting, and the pieces are ready only once piecesReady turns
        // true.
        compose.waitUntil(60_000) { scenario.read { it.viewModel.piecesReady.value == true } }
        return scenario
    }

    /**
     * Posted work runs on the looper and animations run on the compose clock, so each is moved 1 s
     * before waiting for idle.
     */
    private fun settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        compose.mainClock.advanceTimeBy(1_000)
        compose.waitForIdle()
    }

    @Test
    fun toolsThenExitSaveTheBoard() {
        val scenario = started()
        compose.onNodeWithText("Clean").performClick()
        // Clean reports nothing to move right after the start.
        assertEquals("No movable puzzle pieces.", ShadowToast.getTextOfLatestToast())

        compose.onNodeWithText("Tips").performClick()
        settle()
        val app = ApplicationProvider.getApplicationContext<Context>()
        // One Tips press takes the count from its default of 3 down to 2 and places one piece.
        assertEquals(2, app.getSharedPreferences("addd_user", 0).getInt("tips", 3))
        assertEquals(1, scenario.read { it.viewModel.placedCount.value })

        compose.onNodeWithText("Original").performClick()
        settle()
        scenario.onActivity { PlayTestSupport.shot(it, "play2-original") }

        // Back opens the exit dialog instead of closing the screen.
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        compose.onNodeWithText("Exit").assertExists()
        scenario.onActivity { PlayTestSupport.shot(it, "play2-exit-dialog") }
        compose.onNodeWithText("Exit").performClick()
        settle()
        // States are keyed by the piece index as text, "0" to "35". Only the pieces that have one
        // are collected.
        val saved = { (0 until 36).mapNotNull { PuzzleDatabaseHolder.getDao().getPuzzleState("Animal|1", "$it") } }
        // One placed piece out of 36 is 2.78 %, and the row stores 2, so the percent is truncated.
        compose.waitUntil(60_000) { saved().size == 1 && PuzzleDatabaseHolder.getDao().getFileById("Animal|1")!!.finishedPercent == 2 }
        assertEquals(1, saved().size)
        // The tip-placed piece is saved as fixed (canMove false).
        assertEquals(false, saved()[0].canMove)

        // Reopening restores it (PlayRestoreTest: the restore resumes on the main thread, which
        // the compose test rule's effect dispatcher does not do).
    }

    @Test
    fun lockingTheLastPieceCompletesThePuzzle() {
        val app = ApplicationProvider.getApplicationContext<Context>()
        // Enough tips are seeded for one press per piece.
        app.getSharedPreferences("addd_user", 0).edit().putInt("tips", 36).commit()
        val scenario = started("Animal|4")
        repeat(36) {
            compose.onNodeWithText("Tips").performClick()
            settle()
        }
        // The row is written on the IO dispatcher after the finish, so the wait covers it too.
        val dao = PuzzleDatabaseHolder.getDao()
        compose.waitUntil(60_000) {
            // Finishing closes the screen, marks the row completed (2) and clears saved states,
            // checked here on piece "0".
            scenario.read { it.isFinishing } && dao.getFileById("Animal|4")!!.finishedType == 2 && dao.getPuzzleState("Animal|4", "0") == null
        }
        assertEquals(100, dao.getFileById("Animal|4")!!.finishedPercent)
        // The completion screen is started with the finished puzzle.
        val next = scenario.read { shadowOf(it).nextStartedActivity }
        assertEquals(PlayCompleteActivity::class.java.name, next.component?.className)
        assertEquals("Animal|4", PlayCompleteActivity.completedPuzzle?.id)
    }

    /**
     * The first tray piece sits at the bottom left, below the board: a press there picks it up
     * ([pick] stands for a press on another tray piece). Before the finger lifts, the held piece is
     * steered to [to].
     */
    private fun ActivityScenario<PlayActivity2>.drop(pick: PuzzlePiece? = null, to: (PuzzlePiece) -> Offset): PuzzlePiece {
        // A press at (80, bottom − 60) lands on the first tray piece.
        val root = compose.onRoot().fetchSemanticsNode().boundsInRoot
        compose.onRoot().performTouchInput { down(Offset(80f, root.bottom - 60f)) }
        // Setting hintPiece while the finger is down makes pick the held piece.
        if (pick != null) onActivity { it.viewModel.hintPiece.value = pick }
        compose.onRoot().performTouchInput {
            // The first move lifts the piece out of the tray, and the second carries it over the
            // board.
            moveTo(Offset(90f, root.bottom - 120f))
            moveTo(Offset(150f, 300f))
        }
        // The held piece is the one brought to the front last.
        val held = pick ?: read { act -> act.viewModel.playedPieces.value!!.maxBy { it.alpha.value!! } }
        // The final move is the gap between the target and the held piece's position. The test
        // relies on the piece following the finger one to one.
        val steer = to(held) - Offset(held.xPosition.value!!, held.yPosition.value!!)
        compose.onRoot().performTouchInput { moveBy(steer); up() }
        settle()
        return held
    }

    /** Drags [piece] (at zoom 1 the board's pieces stand at their positions from the screen's top left) by 40 x 20, and gives how far each of [watched] went while the finger was down. */
    private fun dragBy(piece: PuzzlePiece, vararg watched: PuzzlePiece): List<Offset> {
        val before = watched.map { Offset(it.xPosition.value!!, it.yPosition.value!!) }
        compose.onRoot().performTouchInput {
            // Presses at the piece's centre, then makes four moves of (10, 5), 40 × 20 in all.
            down(Offset(piece.xPosition.value!! + piece.width / 2, piece.yPosition.value!! + piece.height / 2))
            repeat(4) { moveBy(Offset(10f, 5f)) }
        }
        // Positions are read before the finger lifts, so they show the drag itself rather than any
        // snapping on release.
        val moved = watched.mapIndexed { i, p -> Offset(p.xPosition.value!!, p.yPosition.value!!) - before[i] }
        compose.onRoot().performTouchInput { up() }
        return moved
    }

    @Test
    fun aTrayPieceDraggedOntoTheBoardStaysWhereItIsDroppedAndDragsItsJoinedNeighbour() {
        val scenario = started("Animal|2")
        settle()
        // Away from its place, so that it stays loose.
        val a = scenario.drop { Offset(it.originX + 45f, it.originY + 45f) }
        scenario.onActivity { PlayTestSupport.shot(it, "play2-dragged") }
        // The piece ends within 0.5 px of where it was dropped.
        assertTrue((Offset(a.originX + 45f, a.originY + 45f) - Offset(a.xPosition.value!!, a.yPosition.value!!)).getDistance() < 0.5f)

        // A neighbour dropped beside it at the picture's offset joins it.
        val b = listOfNotNull(a.rightNeighbor, a.leftNeighbor, a.topNeighbor, a.bottomNeighbor).first()
        // The target keeps the same offset from a as in the picture, b's origin minus a's.
        scenario.drop(b) { Offset(a.xPosition.value!! + b.originX - a.originX, a.yPosition.value!! + b.originY - a.originY) }
        // The group is keyed by piece index.
        assertTrue(a.group.containsKey(b.index))
        // Dragging the one moves the whole group by the same amount.
        val moved = dragBy(a, a, b)
        // a moved more than 10 of the 40 px in x, and b moved with it to within 0.01 px.
        assertTrue("$moved", moved[0].x > 10f && (moved[0] - moved[1]).getDistance() < 0.01f)
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        compose.onNodeWithText("Exit").performClick()
        settle()
        val saved = { (0 until 36).mapNotNull { PuzzleDatabaseHolder.getDao().getPuzzleState("Animal|2", "$it") } }
        // Both loose pieces are saved on exit.
        compose.waitUntil(60_000) { saved().size == 2 }
    }

    @Test
    fun edgesSendsTheLooseInnerPiecesBackAndTheEdgePieceLeftDragsItself() {
        val scenario = started("Animal|7")
        settle()
        val all = scenario.read { it.viewModel.playedPieces.value!!.toList() }
        // Takes the first piece with locked false and the first with locked true that is not one
        // of its neighbours, so the two cannot join.
        val inner = all.first { !it.locked }
        val edge = all.first { it.locked && it !in listOf(inner.leftNeighbor, inner.rightNeighbor, inner.topNeighbor, inner.bottomNeighbor) }
        // Both loose on the board, the inner piece first; it is tapped (brought to the front).
        scenario.drop(inner) { Offset(it.originX + 45f, it.originY + 45f) }
        // The edge piece is dropped 45 px left of its origin, so it also stays loose.
        scenario.drop(edge) { Offset(it.originX - 45f, it.originY + 45f) }
        // Tapping the inner piece brings it to the front before Edges is pressed.
        compose.onRoot().performTouchInput { click(Offset(inner.xPosition.value!! + inner.width / 2, inner.yPosition.value!! + inner.height / 2)) }
        settle()

        compose.onNodeWithText("Edges").performClick()
        settle()
        scenario.onActivity { PlayTestSupport.shot(it, "play2-edges") }
        val moved = dragBy(edge, edge, inner)
        // The edge piece still drags, while the inner piece no longer moves with the finger at
        // all.
        assertTrue("$moved", moved[0].x > 10f && moved[1] == Offset.Zero)
    }

    @Test
    fun multiSelectLaysThePickedTrayPiecesOnTheBoard() {
        val app = ApplicationProvider.getApplicationContext<Context>()
        // MultiSelect is turned on in these preferences before the screen starts.
        app.getSharedPreferences("v2__sssp", 0).edit().putBoolean("MultiSelect", true).commit()
        val scenario = started("Animal|3")
        settle()
        val screenBottom = compose.onRoot().fetchSemanticsNode().boundsInRoot.bottom
        // Keeps the clickable nodes that end above the root's bottom, with their indices among all
        // clickable nodes.
        val onScreen = { compose.onAllNodes(hasClickAction()).fetchSemanticsNodes().withIndex().filter { it.value.boundsInRoot.bottom <= screenBottom } }
        // The "show more" strip is the lowest clickable node on screen; the tray covers all but its
        // handle at the top.
        compose.onAllNodes(hasClickAction())[onScreen().maxBy { it.value.boundsInRoot.bottom }.index].performTouchInput { click(Offset(centerX, 5f)) }
        settle()
        compose.onNodeWithText("OK").assertIsDisplayed()
        scenario.onActivity { PlayTestSupport.shot(it, "play2-sheet-open") }
        // The sheet's grid cells are the square clickable nodes on screen.
        val cells = onScreen().filter { it.value.size.width == it.value.size.height && it.value.size.width > 30 }.map { it.index }
        compose.onAllNodes(hasClickAction())[cells[0]].performClick()
        compose.onAllNodes(hasClickAction())[cells[1]].performClick()
        // "2" counts the picked cells.
        compose.onNodeWithText("2").assertIsDisplayed()
        scenario.onActivity { PlayTestSupport.shot(it, "play2-sheet") }
        compose.onNodeWithText("OK").performClick()
        settle()
        scenario.onActivity { PlayTestSupport.shot(it, "play2-sheet-laid-out") }
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        compose.onNodeWithText("Exit").performClick()
        settle()
        val saved = { (0 until 36).mapNotNull { PuzzleDatabaseHolder.getDao().getPuzzleState("Animal|3", "$it") } }
        // The two laid-out pieces are saved on exit.
        compose.waitUntil(60_000) { saved().size == 2 }
    }

    @Test
    fun zoomStaysBetweenOneAndSixTimes() {
        val scenario = started("Animal|5")
        settle()
        // The counter's bounds are used as a measure of the zoom.
        val counter = { compose.onNodeWithText("/36").fetchSemanticsNode().boundsInRoot }
        val before = counter()
        // Spreading two fingers far apart zooms in, but not past 6 times.
        compose.onRoot().performTouchInput {
            // Each pinch spreads the fingers from (20, 20) apart, about 28 px, to (340, 340),
            // about 481 px, roughly 17 times. The second pinch checks that the zoom stays clamped.
            pinch(Offset(170f, 260f), Offset(10f, 100f), Offset(190f, 280f), Offset(350f, 440f), 300)
            pinch(Offset(170f, 260f), Offset(10f, 100f), Offset(190f, 280f), Offset(350f, 440f), 300)
        }
        settle()
        scenario.onActivity { PlayTestSupport.shot(it, "play2-zoomed") }
        val zoomed = counter()
        assertTrue(zoomed.width > before.width * 1.5f)
        // 6.01 leaves room for rounding at the 6-times cap.
        assertTrue(zoomed.width <= before.width * 6.01f)
    }
}
