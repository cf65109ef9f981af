/*
 * Runs when a piece is finished. It detaches the piece from any multi-piece group, moves it from
 * the remaining list to the completed list and increments a shared counter. Once the counter
 * reaches the total, it can publish the result and reset the board.
 */
package app.puzzle

import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import java.util.concurrent.ConcurrentHashMap

class PieceCompleteAction(
    private val piece: PuzzlePiece,
    private val completedPieces: SnapshotStateList<PuzzlePiece>,
    private val remainingPieces: SnapshotStateList<PuzzlePiece>,
    private val counter: Ref.IntRef,
    private val checkCompletion: Boolean,
    private val totalCount: Ref.IntRef,
    private val viewModel: PuzzleViewModel
) : () -> Unit {
    override fun invoke() {
        try {
            try {
                // Clear the piece's group
                if (piece.group.size > 1) {
                    // Only groups of two or more are replaced with a fresh empty map.
                    piece.group = ConcurrentHashMap<Int, PuzzlePiece>()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Mark as completed
            completedPieces.add(piece)
            remainingPieces.remove(piece)

            // Count the placed piece
            val updatedCount = ++counter.element
            if (checkCompletion && updatedCount >= totalCount.element) {
                // All pieces placed
                viewModel.resultData.value = remainingPieces.toList()
                // resetTile runs in a new IO scope, so invoke returns without waiting for it.
                CoroutineScope(Dispatchers.IO).launch {
                    viewModel.resetTile()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
