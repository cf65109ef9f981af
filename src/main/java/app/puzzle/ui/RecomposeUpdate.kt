package app.puzzle.ui

import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.runtime.Composable
import app.puzzle.PuzzleViewModel2
import app.puzzle.model.PuzzleLevel

/**
 * Composable lambda that calls bottomSheetScaffold with the captured values, so the call can be
 * handed over as a plain content block.
 */
internal class RecomposeUpdate(
    private val sheetState: BottomSheetScaffoldState,
    private val puzzleState: PuzzleViewModel2,
    private val columnCount: Int,
    private val rowCount: Int,
    private val peekHeight: Float,
    private val maxHeight: Float,
    private val colorScheme: PuzzleLevel,
    private val flags: Int,
) {
    @Composable
    operator fun invoke() {
        bottomSheetScaffold(sheetState, puzzleState, columnCount, rowCount, peekHeight, maxHeight, colorScheme)
    }
}
