/*
 * Captures the top-bar arguments as fields with erased types, so that the top bar can be drawn
 * again later as a plain composable lambda.
 */
package app.puzzle.ui2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.unit.dp
import app.puzzle.PuzzlePiece

import com.example.composepuzzle.activity.PlayActivity2

/**
 * 用捕获的参数重新调用 [PlayActivity2.drawTopBar]，供重组时重启该作用域。
 */
class PlayTopBarContent(
    val activity: PlayActivity2,
    val showBackDialog: MutableState<*>,
    val barHeight: Float,
    val maxHeight: Int,
    val maxWidth: Int,
    val showOrgView: MutableState<*>,
    val playedPieces: SnapshotStateList<*>,
    val bottomPieces: SnapshotStateList<*>,
) : @Composable() () -> Unit {
    @Composable
    override fun invoke() {
        // These casts are unchecked. A holder with a different value type is not caught here; it
        // fails only when a value is read as the wrong type. barHeight is turned into Dp at call
        // time.
        @Suppress("UNCHECKED_CAST")
        activity.drawTopBar(
            activity, showBackDialog as MutableState<Int>, barHeight.dp, maxHeight, maxWidth,
            showOrgView as MutableState<Boolean>, playedPieces as SnapshotStateList<PuzzlePiece>, bottomPieces as SnapshotStateList<PuzzlePiece>
        )
    }
}
