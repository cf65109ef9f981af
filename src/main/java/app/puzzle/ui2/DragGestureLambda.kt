package app.puzzle.ui2

import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Pointer input block that forwards drag events to [DragGestureHandler].
 */
class DragGestureLambda(
    private val state: MutableState<Boolean>
) : PointerInputEventHandler {
    /**
     * detectDragGestures keeps suspending until this pointer input scope is cancelled, and each
     * call builds a fresh DragGestureHandler over the same state.
     */
    override suspend fun PointerInputScope.invoke() {
        detectDragGestures(onDrag = DragGestureHandler(state, 0))
    }
}
