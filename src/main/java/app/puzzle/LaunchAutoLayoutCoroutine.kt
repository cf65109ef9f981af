/*
 * Launches a coroutine that checks visible only when it runs and, if it holds true, restores saved
 * piece state from file when one is given, then re-lays the row.
 */
package app.puzzle

import androidx.compose.runtime.State
import app.data.dao.PuzzleFileBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LaunchAutoLayoutCoroutine(
    val scope: CoroutineScope,
    val visible: State<Boolean?>,
    val file: PuzzleFileBean?,
    val viewModel: PuzzleViewModel2,
    val baselineY: Int
) {

    fun run() {
        scope.launch {
            if (visible.value == true) {
                if (file != null) {
                    viewModel.loadPieces(file)
                }
                // Runs after loadPieces returns, so restored pieces have already left the row;
                // true lays it out from x 0.
                viewModel.layoutPieces(baselineY, true)
            }
        }
    }
}
