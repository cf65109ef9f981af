package app.puzzle.ui

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import app.puzzle.ui2.PuzzleLayoutCallback

class DragDetectSuspendLambda(
    private val dragging: MutableState<*>,
    private val onDrag: (Boolean) -> Unit,
    private val position: MutableState<*>
) : suspend (PointerInputScope) -> Unit {

    override suspend fun invoke(scope: PointerInputScope) {
        val onDragStart = PuzzleLayoutCallback(dragging, 3)
        val endReset = ResetFlagLambda(onDrag, dragging, 0)
        val cancelReset = ResetFlagLambda(onDrag, dragging, 1)
        val applied = DragOffsetLambda(onDrag, position, 0)
        // End and cancel both set dragging to false and report true. Each drag step adds its x
        // delta to position and reports false.
        scope.detectDragGestures(
            { onDragStart(it) },
            { endReset() },
            { cancelReset() },
            applied
        )
    }
}
