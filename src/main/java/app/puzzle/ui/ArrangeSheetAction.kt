package app.puzzle.ui

import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.puzzle.model.PuzzleLevel
import app.puzzle.PuzzlePiece
import app.puzzle.PuzzleViewModel2
import util.CoroutineLauncher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Lanza la colocación de las piezas de la hoja inferior en el scope dado.
 */
class ArrangeSheetAction(
    private val startX: Float,
    private val startY: Float,
    private val boardWidth: Int,
    private val boardHeight: Int,
    private val sheetState: BottomSheetScaffoldState,
    private val items: SnapshotStateList<PuzzlePiece>,
    private val viewModel: PuzzleViewModel2,
    private val level: PuzzleLevel,
    private val scope: CoroutineScope
) : () -> Unit {
    override fun invoke() {
        CoroutineLauncher.clickFeedback()
        // boardWidth is the extent ArrangeSheetItems uses to center the grid on both
        // axes.
        val runner = ArrangeSheetItems(this.items, this.boardWidth, this.startX, this.startY, this.level, this.viewModel, this.boardHeight, this.sheetState)
        // invoke returns at once; arranging and hiding the sheet finish later in scope.
        scope.launch { runner.run() }
    }
}
