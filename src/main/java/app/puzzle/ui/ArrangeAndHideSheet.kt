package app.puzzle.ui

import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.puzzle.PuzzlePiece
import app.puzzle.PuzzleViewModel

@OptIn(ExperimentalMaterial3Api::class)
suspend fun arrangeAndHideSheet(
    items: SnapshotStateList<PuzzlePiece>,
    viewModel: PuzzleViewModel,
    boardSize: Int,
    startX: Float,
    startY: Float,
    pending: SnapshotStateList<PuzzlePiece>,
    placed: SnapshotStateList<PuzzlePiece>,
    scaffoldState: BottomSheetScaffoldState,
) {
    run {
        // An empty list skips layout, but the sheet is still hidden below.
        if (items.isNotEmpty()) {
            val level = viewModel.level.value
            val availableHeight = boardSize - 2 * startX
            val maxPerRow = level!!.rows - level.rows / 3
            val rowSize = level.columns / 3
            // Rows hold ceil(sqrt(n)) pieces, capped by maxPerRow; for example, 10 pieces give
            // 4 per row.
            val sqrtValue = Math.ceil(Math.sqrt(items.size.toDouble())).toInt()
            val rowCapacity = if (sqrtValue > maxPerRow) maxPerRow else sqrtValue
            // Current y position of the row being laid out
            var layoutHeight = startY
            // Current x position inside the row
            var currentX = startX
            // Right-most x reached by any piece
            var maxX = 0f
            // The last row takes the remainder: 10 pieces in rows of 4 give 4, 4 and 2. chunked
            // throws if rowCapacity is not positive.
            val chunks = items.chunked(rowCapacity)
            for (i in 0..<chunks.size) {
                val chunkItems = chunks[i]
                var maxItemHeightInRow = 0f
                for (j in 0..<chunkItems.size) {
                    val chunkItem = chunkItems[j]
                    chunkItem.scale.value = 1f
                    val newHeight = chunkItem.height
                    if (newHeight > maxItemHeightInRow) {
                        maxItemHeightInRow = newHeight
                    }
                    // Pieces with a top tab keep the row top; other pieces are pushed down by a third of
                    // their height.
                    val heightOffset = if (chunkItem.hasTopTab) 0f else newHeight / 3

                    chunkItem.yPosition.value = layoutHeight + heightOffset
                    // Pieces without a left tab get an extra gap of a third of their width before them.
                    if (!chunkItem.hasLeftTab) {
                        currentX += chunkItem.width / 3
                    }
                    chunkItem.xPosition.value = currentX
                    currentX += chunkItem.width
                    if (currentX > maxX) {
                        maxX = currentX
                    }
                }
                // The next row starts below the tallest piece in this row.
                layoutHeight += maxItemHeightInRow
                currentX = startX
            }
            val contentBottom = startY + availableHeight
            // Centres the widest row horizontally, clamped at zero so pieces never shift left.
            var horizontalOffset = (boardSize - startX - maxX) / 2
            if (horizontalOffset < 0) {
                horizontalOffset = 0f
            }
            // If the content is taller than the space, the vertical offset becomes 0 instead of
            // negative.
            val verticalOffset = (contentBottom - layoutHeight) / 2
            if (verticalOffset < 0) {
                layoutHeight = 0f
            } else {
                layoutHeight = verticalOffset
            }

            // This second pass applies the offsets once the full bounds are known, then moves each
            // piece from pending to placed.
            items.forEach { puzzlePiece: PuzzlePiece ->
                puzzlePiece.xPosition.value = puzzlePiece.xPosition.value!! + horizontalOffset
                puzzlePiece.yPosition.value = puzzlePiece.yPosition.value!! + layoutHeight
                pending.remove(puzzlePiece)
                placed.add(puzzlePiece)
            }
            // The list is cleared after iteration, so forEach never sees it change.
            items.clear()
        }

        // hide() suspends until the sheet's hide animation completes.
        scaffoldState.bottomSheetState.hide()
    }

}
