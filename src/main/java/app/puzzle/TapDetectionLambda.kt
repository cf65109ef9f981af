package app.puzzle

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

/** Tap detection for a [PuzzlePiece]: only presses are handled. */
internal class TapDetectionLambda(
    private val owner: PuzzlePiece,
    private val target: PuzzleViewModel,
) {
    suspend fun invoke(pointerScope: PointerInputScope) {
        // Kind 0 selects the bring-to-front branch; detectTapGestures keeps suspending until this pointer
        // scope is cancelled.
        pointerScope.detectTapGestures(onPress = PressGestureLambda(0, owner, target)::invoke)
    }
}
