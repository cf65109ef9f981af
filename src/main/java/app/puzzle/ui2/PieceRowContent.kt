package app.puzzle.ui2

import android.content.Context
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import app.puzzle.PuzzlePiece
import app.puzzle.PuzzleViewModel2
import kotlin.math.abs

/**
 * The drag of a piece of PlayActivity's tray row (its drag end is PuzzleActionCallback kind 3): a
 * sideways drag on a row piece scrolls the whole row; dragging it upwards takes it out of the row
 * at full size; any other drag moves the piece and its group.
 */
class PieceRowContent(
    private val piece: PuzzlePiece,
    private val rowPieces: SnapshotStateList<PuzzlePiece>,
    private val bottom: Int,
    private val viewModel: PuzzleViewModel2,
    private val context: Context,
    private val cornerX: Int,
) : (PointerInputChange, Offset) -> Unit {
    override fun invoke(change: PointerInputChange, dragAmount: Offset) {
        if (rowPieces.contains(piece)) {
            if (abs(dragAmount.x) >= abs(dragAmount.y)) {
                for (p in rowPieces) p.xPosition.value = (p.xPosition.value ?: 0f) + dragAmount.x
            } else if (dragAmount.y < 0) {
                val index = rowPieces.indexOf(piece)
                rowPieces.remove(piece)
                viewModel.updateOffsets(index, piece)
                piece.scale.value = 1f
                piece.dragGroup(dragAmount, 1f)
            }
        } else {
            piece.dragGroup(dragAmount, 1f)
        }
        change.consume()
    }
}
