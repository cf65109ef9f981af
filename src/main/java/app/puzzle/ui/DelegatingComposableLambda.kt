/*
 * A single composable callable whose kind picks what to run. Kind 0 draws OrgImageMoveViewCompose
 * in a box scope. Any other kind calls puzzleForItem with a piece, view model and context.
 */
package app.puzzle.ui

import android.content.Context
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.puzzle.PuzzlePiece
import app.puzzle.PuzzleViewModel
import app.puzzle.puzzleForItem

class DelegatingComposableLambda(private val first: Any, private val second: Any, private val third: Any, private val kind: Int) {
    @Composable
    operator fun invoke() {
        // The arguments are stored as Any and cast only here, so a wrong type fails with
        // ClassCastException during composition.
        when (kind) {
            0 -> (first as BoxWithConstraintsScope).OrgImageMoveViewCompose(second as State<*>, third as MutableState<*>)
            else -> puzzleForItem(first as PuzzlePiece, second as PuzzleViewModel, third as Context)
        }
    }
}
