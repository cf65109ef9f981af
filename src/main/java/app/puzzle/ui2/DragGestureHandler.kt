/*
 * Applies one pointer drag delta to a target chosen by mode. Modes 0 and 1 add the delta to an
 * Offset state. Any other mode passes the delta to a PuzzlePiece's dragGroup with a factor of 1f,
 * and consumes the pointer change only when that call returns true.
 */
package app.puzzle.ui2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import app.puzzle.PuzzlePiece

class DragGestureHandler(private val target: Any, private val mode: Int) : (PointerInputChange, Offset) -> Unit {

    override operator fun invoke(inputChange: PointerInputChange, dragAmount: Offset) {
        when (mode) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val offsetState = target as MutableState<Offset>
                offsetState.value = offsetState.value + dragAmount
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val offsetState = target as MutableState<Offset>
                offsetState.value = offsetState.value + dragAmount
            }
            else -> {
                try {
                    val piece = target as PuzzlePiece
                    // An invalid delta skips dragGroup entirely. In that case, and when dragGroup
                    // returns false, the change stays unconsumed for other handlers.
                    if (!dragAmount.isValid() || !dragAmount.let { piece.dragGroup(it, 1f) }) {

                    } else {
                        inputChange.consume()
                    }
                } catch (e: Exception) {
                    // A failed cast or a failed drag is printed and swallowed, so the gesture
                    // keeps running.
                    e.printStackTrace()
                }
            }
        }
    }
}
