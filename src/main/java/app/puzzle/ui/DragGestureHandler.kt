/*
 * Sets up pointer input so that each drag in the region goes to app.puzzle.ui2.DragGestureHandler,
 * built with the shared drag state and the value 1.
 */
package app.puzzle.ui

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.PointerInputEventHandler

class DragGestureHandler(
    private val dragState: MutableState<*>,
) : PointerInputEventHandler {

    override suspend fun PointerInputScope.invoke() {
        detectDragGestures(
            onDrag = app.puzzle.ui2.DragGestureHandler(dragState, 1),
        )
    }
}
