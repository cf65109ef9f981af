/*
 * Drops the currently held hint piece where the user touches the board. It converts the touch from
 * screen to board coordinates using the shared scale and pan states, moves the piece into the
 * placed list and selects it, then clears the view model's hint.
 */
package app.puzzle

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.Offset

class HintDropHandler(
    private val viewModel: PuzzleViewModel,
    private val scaleState: MutableState<Float>,
    private val offsetXState: MutableState<Float>,
    private val offsetYState: MutableState<Float>,
    private val placedPieces: SnapshotStateList<PuzzlePiece>,
    private val loosePieces: SnapshotStateList<PuzzlePiece>,
    private val selectedPiece: MutableState<PuzzlePiece?>
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        val hintPiece = viewModel.hintPiece.value
        // A drop happens only while a hint piece is held; otherwise the drag start does nothing.
        if (hintPiece != null) {
            hintPiece.bringToFront(viewModel)

            // Screen to board: divide by zoom, then add the pan. For example, x 200 at scale 2
            // with offsetX 50 gives 150.
            val worldX = (offset.x / scaleState.value + offsetXState.value)
            val worldY = (offset.y / scaleState.value + offsetYState.value)

            // Subtracting the size puts the piece's bottom-right corner at the touch point, not
            // its top-left corner.
            hintPiece.xPosition.value = worldX - hintPiece.width
            hintPiece.yPosition.value = worldY - hintPiece.height

            placedPieces.add(hintPiece)
            loosePieces.remove(hintPiece)
            selectedPiece.value = hintPiece

            // Cleared last, so a repeated call finds no hint and does nothing.
            viewModel.hintPiece.value = null
        }
    }
}
