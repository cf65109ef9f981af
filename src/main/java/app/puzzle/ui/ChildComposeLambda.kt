package app.puzzle.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.unit.dp
import app.data.dao.PuzzleFileBean
import app.puzzle.PuzzleViewModel

/**
 * Captures the arguments so SelectPuzzleNumber can later be run as a parameterless composable.
 */
class ChildComposeLambda(
    private val selectionState: PuzzleViewModel,
    private val offsetPx: Float,
    private val isVisible: MutableState<Int>,
    private val offsetPx2: Float,
    private val offsetPx3: Float,
    private val angleDegrees: State<Float>,
    private val item: PuzzleFileBean
) {

    @Composable
    fun invoke() {

        SelectPuzzleNumberCompose(selectionState, offsetPx.dp, isVisible, offsetPx2.dp, offsetPx3.dp, angleDegrees, item)
    }
}
