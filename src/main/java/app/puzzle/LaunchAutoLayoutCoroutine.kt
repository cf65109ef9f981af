package app.puzzle

import androidx.compose.runtime.State
import app.data.dao.PuzzleFileBean
import k3.h0_2
import y3.n_2

class LaunchAutoLayoutCoroutine(
    val scope: h0_2,
    val visible: State<Boolean>,
    val file: PuzzleFileBean?,
    val viewModel: PuzzleViewModel2,
    val offsetDp: Int
) {

    fun run() {
        n_2.F0(scope, null, 0, {
            // Runs only while visible. Saved positions are loaded first, so layoutPieces works on
            // what remains.
            if (visible.value == true) {
                if (file != null) {
                    viewModel.loadPieces(file)
                }
                viewModel.layoutPieces(offsetDp, true)
            }
        }, 3)
    }
}
