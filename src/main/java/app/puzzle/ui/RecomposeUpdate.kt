/*
 * Captures the sheet state, view model, board size, start coordinates and level so
 * bottomSheetScaffold can later be called with no arguments.
 */
package app.puzzle.ui

import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.runtime.Composable
import app.puzzle.PuzzleViewModel2
import app.puzzle.model.PuzzleLevel

internal class RecomposeUpdate(
    private val sheetState: BottomSheetScaffoldState,
    private val viewModel: PuzzleViewModel2,
    private val boardHeight: Int,
    private val boardWidth: Int,
    private val startY: Float,
    private val startX: Float,
    private val level: PuzzleLevel,
    private val flags: Int,
) {
    @Composable
    operator fun invoke() {
        bottomSheetScaffold(sheetState, viewModel, boardHeight, boardWidth, startY, startX, level)
    }
}
