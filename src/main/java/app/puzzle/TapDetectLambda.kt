package app.puzzle

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

class TapDetectLambda(
    val piece: PuzzlePiece,
    val progress: AnimationProgress
) : suspend (PointerInputScope) -> Unit {
    /**
     * Every pointer-input run starts a fresh tap detector, and presses are handled by
     * PressGestureLambda for this piece and its progress.
     */
    override suspend fun invoke(scope: PointerInputScope) {
        scope.detectTapGestures(
            onPress = PressGestureLambda(piece, progress)
        )
    }
}
