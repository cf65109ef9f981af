/*
 * Pointer input handler for one puzzle piece that detects presses and hands each one, with the
 * piece and the view model, to PressGestureLambda.
 */
package app.puzzle

import androidx.compose.ui.input.pointer.PointerInputEventHandler

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

class TapDetectLambda(
    val piece: PuzzlePiece,
    val progress: PuzzleViewModel2
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        detectTapGestures(
            onPress = PressGestureLambda(1, piece, progress)::invoke
        )
    }
}
