package app.puzzle.ui2

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Pointer input block that forwards drag events to [TipDragHandler].
 */
class DragGestureLambda(
    private val state: MutableState<Boolean>
) : suspend PointerInputScope.() -> Unit {
    /**
     * detectDragGestures keeps suspending until this pointer input scope is cancelled, and each
     * call builds a fresh TipDragHandler over the same state.
     */
    override suspend operator fun invoke(scope: PointerInputScope) {
        scope.detectDragGestures(onDrag = TipDragHandler(state, 0))
    }
}
