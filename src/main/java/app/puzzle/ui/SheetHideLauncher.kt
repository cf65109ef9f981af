package app.puzzle.ui

import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.puzzle.PuzzlePiece
import app.puzzle.PuzzleViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * A function object, so the launcher can be handed over as a plain click callback.
 */
@OptIn(ExperimentalMaterial3Api::class)
class SheetHideLauncher(
    private val scope: CoroutineScope,
    private val items: SnapshotStateList<PuzzlePiece>,
    private val viewModel: PuzzleViewModel,
    private val boardSize: Int,
    private val startX: Float,
    private val startY: Float,
    private val pending: SnapshotStateList<PuzzlePiece>,
    private val placed: SnapshotStateList<PuzzlePiece>,
    private val scaffoldState: BottomSheetScaffoldState,
) : () -> Unit {
    override fun invoke() {
        util.clickFeedback()
        // arrangeAndHideSheet suspends on the sheet animation, so it runs in the launched
        // coroutine and invoke returns at once. The clickFeedback call above runs synchronously before the
        // coroutine is launched.
        scope.launch {
            app.puzzle.ui.arrangeAndHideSheet(
                items,
                viewModel,
                boardSize,
                startX,
                startY,
                pending,
                placed,
                scaffoldState
            )
        }
    }
}
