/*
 * Applies each drag step of a pointer gesture in one of two ways fixed by mode. Modes 0 and 1 add
 * the step's x delta to a Float state and report false to a callback. Other modes pass the delta
 * and a numeric size state's value to the held piece's dragGroup, and consume the change only when
 * that returns true.
 */
package app.puzzle.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import app.puzzle.PuzzlePiece

class DragOffsetLambda(
    private val callback: Any,
    private val offsetState: Any,
    private val mode: Int
) : Function2<PointerInputChange, Offset, Unit> {

    /**
     * Uses mode 2, storing its first argument as the piece state and its second as the size state.
     */
    constructor(callback: MutableState<*>, offsetState: MutableState<*>) : this(offsetState, callback, 2)

    // Modes 0 and 1 shift a horizontal offset; any other mode drags the held piece.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(change: PointerInputChange, offset: Offset) {
        when (mode) {
            0 -> {
                val state = offsetState as MutableState<Float>
                state.value = state.value + offset.x
                (callback as (Boolean) -> Unit)(false)
            }
            1 -> {
                val state = offsetState as MutableState<Float>
                state.value = state.value + offset.x
                (callback as (Boolean) -> Unit)(false)
            }
            else -> {
                val state = offsetState as MutableState<*>
                if (state.value != null) {
                    val piece = state.value as PuzzlePiece
                    val size = (callback as MutableState<*>).value as Number
                    if (piece.dragGroup(offset, size.toFloat())) {
                        change.consume()
                    }
                }
            }
        }
    }
}
