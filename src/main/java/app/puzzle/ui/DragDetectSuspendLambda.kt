package app.puzzle.ui

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import app.puzzle.ui2.PuzzleLayoutCallback

class DragDetectSuspendLambda(
    private val offsetState: MutableState<*>,
    private val onDragEnd: (Boolean) -> Unit,
    private val draggingState: MutableState<*>
) : suspend (PointerInputScope) -> Unit {

    override suspend fun invoke(scope: PointerInputScope) {
        val onDragStart = PuzzleLayoutCallback(offsetState, 3)
        val endReset = ResetFlagLambda(onDragEnd, offsetState, 0)
        val cancelReset = ResetFlagLambda(onDragEnd, offsetState, 1)
        val applied = DragOffsetLambda(onDragEnd, draggingState, 0)
        // End and cancel both set offsetState to false and report true. Each drag step adds its x
        // delta to draggingState and reports false.
        scope.detectDragGestures(
            { onDragStart(it) },
            { endReset() },
            { cancelReset() },
            applied
        )
    }
}
