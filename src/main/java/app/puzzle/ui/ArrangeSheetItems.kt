package app.puzzle.ui

import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.puzzle.model.PuzzleLevel
import app.puzzle.PuzzlePiece
import app.puzzle.PuzzleViewModel2
import kotlin.math.ceil
import kotlin.math.sqrt

/**
 * Coloca las piezas en una cuadrícula centrada, las devuelve al tablero y oculta la hoja inferior.
 */
class ArrangeSheetItems(
    private val items: SnapshotStateList<PuzzlePiece>,
    private val boardWidth: Int,
    private val startX: Float,
    private val startY: Float,
    private val level: PuzzleLevel,
    private val viewModel: PuzzleViewModel2,
    private val boardHeight: Int,
    private val sheetState: BottomSheetScaffoldState
) {
    suspend fun run() {
        // An empty list skips the arrangement, but the sheet is still hidden.
        if (this.items.isNotEmpty()) {
            val availableHeight = (this.boardWidth.toFloat() - startX * 2)
            val rows = this.level.rows
            val maxPerRow = rows - (rows / 3)
            val averageWidth = (this.level.columns / 3)
            // The column count is the ceiling of the square root, so 10 pieces give 4 columns.
            val sqrtValue = ceil(sqrt(items.size.toDouble())).toInt()
            // Capped at height minus height/3 in integer math (9 gives 6); chunked rejects a size
            // below 1.
            val rowCapacity = if (sqrtValue <= maxPerRow) sqrtValue else maxPerRow

            items.chunked(rowCapacity).also { gridRows ->
                var maxWidth = 0.0f
                // Start at the left margin
                var currentX = startX
                // Start at the top offset (y)
                var currentY = startY

                for (row in gridRows) {
                    var rowHeight = 0.0f
                    for (piece in row) {
                        // Reset scale to 1.0f
                        piece.scale.value = 1.0f

                        if (piece.height > rowHeight) rowHeight = piece.height
                        // Compute vertical offset relative to current row.
                        val yOffset = if (!piece.hasLeftTab) piece.height / 3 else 0.0f
                        piece.yPosition.value = currentY + yOffset

                        // Calculate x position.
                        if (!piece.hasLeftTab) currentX += piece.width / 3
                        piece.xPosition.value = currentX
                        currentX += piece.width
                        if (currentX > maxWidth) maxWidth = currentX
                    }
                    // Advance to the next row.
                    currentY += rowHeight
                    currentX = startX
                }
                // Compute the leftover horizontal and vertical space.
                val extraXOffset = (boardWidth - startX - maxWidth) / 2
                val xSpacing = if (extraXOffset < 0) 0.0f else extraXOffset
                val computedYSpacing = (startY + availableHeight - currentY) / 2
                val ySpacing = if (computedYSpacing < 0) 0.0f else computedYSpacing

                // Adjust every piece's position to account for the spacing.
                for (piece in this.items) {
                    // Non-null, because every item was given a position in the grid loop.
                    piece.xPosition.value = piece.xPosition.value!! + xSpacing
                    piece.yPosition.value = piece.yPosition.value!! + ySpacing

                    viewModel.placedPieces.remove(piece)
                }
                // Pieces leave placedPieces before the board is laid out again.
                viewModel.layoutPieces(boardHeight, false)
                this.items.clear()
            }
        }
        // Hide the bottom sheet.
        this.sheetState.bottomSheetState.hide()
    }
}
