/*
 * Wraps a fixed set of arguments in an object whose composable invoke() renders
 * SelectPuzzleNumberCompose with them.
 */
package app.puzzle.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.unit.dp
import app.data.dao.PuzzleFileBean
import app.puzzle.PuzzleViewModel

class ChildComposeLambda(
    private val viewModel: PuzzleViewModel,
    private val fullHeight: Float,
    private val backState: MutableState<Int>,
    private val sidePadding: Float,
    private val contentPadding: Float,
    private val imageFile: State<Float>,
    private val puzzleFileBean: PuzzleFileBean
) {

    @Composable
    fun invoke() {

        // The three Float sizes are read as dp counts at call time, so a fullHeight of 640f is
        // passed on as 640.dp.
        SelectPuzzleNumberCompose(viewModel, fullHeight.dp, backState, sidePadding.dp, contentPadding.dp, imageFile, puzzleFileBean)
    }
}
