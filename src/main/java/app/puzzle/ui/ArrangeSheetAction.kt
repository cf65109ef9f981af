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
    private val margin: Float,
    private val y: Float,
    private val coordinate: Int,
    private val layoutIndex: Int,
    private val sheetState: BottomSheetScaffoldState,
    private val items: SnapshotStateList<PuzzlePiece>,
    private val viewModel: PuzzleViewModel2,
    private val imageInfo: PuzzleLevel,
    private val scope: CoroutineScope
) : () -> Unit {
    override fun invoke() {
        CoroutineLauncher.clickFeedback()
        // coordinate fills the maxHeight parameter, the extent used to center the grid on both
        // axes.
        val runner = ArrangeSheetItems(this.items, this.coordinate, this.margin, this.y, this.imageInfo, this.viewModel, this.layoutIndex, this.sheetState)
        // invoke returns at once; arranging and hiding the sheet finish later in scope.
        scope.launch { runner.run() }
    }
}
