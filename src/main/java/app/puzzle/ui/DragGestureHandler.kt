package app.puzzle.ui

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import app.puzzle.gesture.DragStateUpdater

class DragGestureHandler(
    private val dragState: MutableState<Any?>,
) {
    /**
     * Suspends while pointer input is active, passing each drag event to a DragStateUpdater on
     * dragState.
     */
    suspend operator fun invoke(scope: PointerInputScope) {
        scope.detectDragGestures(
            onDrag = DragStateUpdater(dragState, 1),
        )
    }
}
