package app.puzzle

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.ui.geometry.Offset
import androidx.lifecycle.ViewModel

/**
 * Press handler for a [PuzzlePiece]. Kind 0 brings the piece's group to the front; any other kind raises the
 * z counter and pushes it to every piece in the group.
 */
internal class PressGestureLambda(
    private val kind: Int,
    private val owner: PuzzlePiece,
    private val model: ViewModel,
) {
    suspend operator fun invoke(scope: PressGestureScope, offset: Offset) {
        if (kind != 0) {
            if (owner.interactive) {
                // Throws ClassCastException unless the model is a PuzzleViewModel2; kind 0 needs a
                // PuzzleViewModel instead.
                val vm = model as PuzzleViewModel2
                // Each press adds 1e-5, so a counter of 1.0 becomes 1.00001.
                vm.zCounter += 1e-5f
                owner.group.values.forEach { it.alpha.value = vm.zCounter }
            }
        } else {
            owner.bringToFront(model as PuzzleViewModel)
        }
    }
}
