/*
 * Performs one of four play-screen actions, chosen by kind, as a single no-argument callback. The
 * two public constructors decide what owner and session hold. The PlayActivity2 form stores the
 * activity and a second piece list with a caller-given kind. The PuzzlePiece form always uses kind
 * 3 and stores the piece and the view model. invoke casts owner and session back by kind, so a
 * kind that doesn't match the constructor used throws ClassCastException. That throw is caught for
 * kinds 0 to 2, but not in the last branch.
 */
package app.puzzle.ui2

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.analytics.Analytics
import util.CoroutineLauncher
import app.puzzle.PuzzlePiece
import app.puzzle.PuzzleViewModel2
import com.example.composepuzzle.activity.PlayActivity2
import com.jigfungame.jigsaw.puzzle.R

internal class PuzzleActionCallback private constructor(
    private val kind: Int,
    private val owner: Any,
    private val context: Context,
    private val pieceIndex: Int,
    private val mode: Int,
    private val pieces: SnapshotStateList<PuzzlePiece>,
    private val session: Any,
) : Function0<Unit> {

    /**
     * Piece form: fixes kind at 3, with the piece as owner and the view model as session.
     */
    constructor(
        piece: PuzzlePiece,
        pieces: SnapshotStateList<PuzzlePiece>,
        pieceIndex: Int,
        viewModel: PuzzleViewModel2,
        context: Context,
        mode: Int,
    ) : this(3, piece, context, pieceIndex, mode, pieces, viewModel)

    /**
     * Activity form, for kinds 0 to 2: session is the second list passed to tryMatchPieces and
     * dropRandomPiece.
     */
    constructor(
        activity: PlayActivity2,
        context: Context,
        pieceIndex: Int,
        mode: Int,
        pieces: SnapshotStateList<PuzzlePiece>,
        session: SnapshotStateList<PuzzlePiece>,
        kind: Int,
    ) : this(kind, activity, context, pieceIndex, mode, pieces, session)

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            // Clean: tryMatchPieces with the flag false gets pieceIndex and mode as floats. A
            // false result means no piece moved, and a toast says so.
            0 -> {
                try {
                    Analytics.logEvent("function_clean")
                    CoroutineLauncher.playSound(R.raw.m_puzzle_clean)
                    val matched = (owner as PlayActivity2).viewModel
                        .tryMatchPieces(context, pieceIndex.toFloat(), false, mode.toFloat(), pieces, session as SnapshotStateList<PuzzlePiece>)
                    if (!matched) {
                        Toast.makeText(context, "No movable puzzle pieces.", Toast.LENGTH_SHORT).show()
                    }
                } catch (e: Exception) {
                    if (context.packageName.contains("example")) e.printStackTrace()
                }
            }

            1 -> {
                // Same as clean but with the flag true. The event is logged before the try, so it
                // is recorded even if the sound call throws.
                Analytics.logEvent("function_edges")
                try {
                    CoroutineLauncher.playSound(R.raw.m_puzzle_keep_edget)
                    val matched = (owner as PlayActivity2).viewModel
                        .tryMatchPieces(context, pieceIndex.toFloat(), true, mode.toFloat(), pieces, session as SnapshotStateList<PuzzlePiece>)
                    if (!matched) {
                        Toast.makeText(context, "No movable puzzle pieces.", Toast.LENGTH_SHORT).show()
                    }
                } catch (e: Exception) {
                    if (context.packageName.contains("example")) e.printStackTrace()
                }
            }

            2 -> {
                Analytics.logEvent("function_tips")
                try {
                    CoroutineLauncher.playSound(R.raw.m_puzzle_tip)
                    val puzzleVM = (owner as PlayActivity2).viewModel
                    // tipCount holds the remaining hints; a null value throws here and is
                    // swallowed by the catch.
                    val tipsLeft = puzzleVM.tipCount.value!!
                    // With no hints left, a reward for PlayActivity2.pendingPath refills the count
                    // from "addd" (default 2) and saves it to "addd_user". No piece is dropped in
                    // that call.
                    if (tipsLeft <= 0) {
                        Analytics.pendingReward = null
                        if (Analytics.hasReward(PlayActivity2.pendingPath)) {
                            puzzleVM.tipCount.value = AppContextHolder.appContext().getSharedPreferences("addd",0).getInt("tips", 2)
                            val newTips = puzzleVM.tipCount.value!!
                            AppContextHolder.appContext().getSharedPreferences("addd_user",0).edit().putInt("tips", newTips).apply()
                        } else {
                            Toast.makeText(context, "Out of hint quota.", Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        // The count is decremented and saved only after a piece was dropped.
                        val hinted = puzzleVM.dropRandomPiece(context, pieceIndex, mode, pieces, session as SnapshotStateList<PuzzlePiece>)
                        if (!hinted) {
                            Toast.makeText(context, "No movable puzzle pieces.", Toast.LENGTH_SHORT).show()
                        } else {
                            // For example, 3 tips and a dropped piece leave 2, saved under "tips".
                            puzzleVM.tipCount.value = puzzleVM.tipCount.value!! - 1
                            val remaining = puzzleVM.tipCount.value!!
                            AppContextHolder.appContext().getSharedPreferences("addd_user",0).edit().putInt("tips", remaining).apply()
                        }
                    }
                } catch (e: Exception) {
                    if (context.packageName.contains("example")) e.printStackTrace()
                }
            }

            else -> {
                // If the piece isn't interactive, only snapToBounds runs.
                val group = owner as PuzzlePiece
                val vm = session as PuzzleViewModel2
                if (group.interactive) {
                    // For a listed piece, every list entry shifts 1 to the right. The piece's y
                    // becomes pieceIndex minus its scaled height, e.g. 800 − 120 = 680.
                    if (pieces.contains(group)) {
                        for (piece in pieces) {
                            val currentVal = piece.xPosition.value!!
                            piece.xPosition.value = currentVal + 1f
                        }
                        group.yPosition.value = pieceIndex - group.getScaledHeight()
                    } else {
                        // Otherwise every group member snaps to its neighbours before the
                        // placement check and the solved refresh. This order lets both of them see
                        // the snapped positions.
                        group.getGroup().values.forEach { member ->
                            member.snapToNeighbors(vm.snapDistance)
                        }
                        group.checkPlacement(vm.snapDistance)
                        vm.refreshSolvedState()
                    }
                }
                // Runs on every kind-3 call, whichever branch was taken above.
                vm.snapToBounds(context, pieceIndex, mode)
            }
        }
    }
}
