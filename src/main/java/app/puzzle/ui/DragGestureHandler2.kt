/*
 * Turns drag gestures into a scaled offset passed to onDrag, and resets offsetState to zero
 * whenever a drag starts, ends or is cancelled.
 */
package app.puzzle.ui

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope

suspend fun PointerInputScope.DragGestureHandler2(
    offsetState: MutableState<Offset>,
    onDrag: (Offset) -> Unit,
    dragOffsetState: MutableState<Offset>
) {
    // Each drag event adds the delta to the value held in dragOffsetState and scales the sum by
    // 0.6, so a stored x of 10 plus a delta of 5 sends 9. This code never writes dragOffsetState,
    // so the caller must store any running total there.
    detectDragGestures(
        onDragStart = {
            offsetState.value = Offset.Zero
        },
        onDragEnd = {
            offsetState.value = Offset.Zero
            onDrag(Offset.Zero)
        },
        onDragCancel = {
            offsetState.value = Offset.Zero
            onDrag(Offset.Zero)
        },
        onDrag = { change, dragAmount ->
            change.consume()
            val newX = (dragOffsetState.value.x + dragAmount.x).times(0.6f)
            val newY = (dragOffsetState.value.y + dragAmount.y).times(0.6f)
            val newOffset = Offset(newX, newY)
            onDrag(newOffset)
        }
    )
}
