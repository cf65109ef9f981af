/*
 * Wraps one MutableState as a single-argument callback whose work depends on mode. Mode 1 builds a
 * full-width FrameLayout from a Context and posts work to it with the state. Modes 0 and 2 turn a
 * stored Offset into a rounded IntOffset, and modes 3 and 5 set the state to true. Other modes
 * store a layout width. Each branch casts its argument, so the argument type must match the mode.
 */
package app.puzzle.ui2

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

class PuzzleLayoutCallback(state: MutableState<*>, private val mode: Int) : (Any?) -> Any {
    @Suppress("UNCHECKED_CAST")
    private val valueState = state as MutableState<Any?>


    fun onCoordinates(layoutCoordinates: LayoutCoordinates) {
        // Stores the width in pixels as a Float, replacing whatever the state held before.
        valueState.value = layoutCoordinates.size.width.toFloat()
    }

    /**
     * Rounds each axis to the nearest integer, for example Offset(3.5f, -2.4f) gives IntOffset(4,
     * -2).
     */
    fun offset(density: Density): IntOffset {
        val offset = valueState.value as Offset
        return IntOffset(
            x = offset.x.roundToInt(),
            y = offset.y.roundToInt()
        )
    }

    override operator fun invoke(arg: Any?): Any {
        return when(mode) {
            1 -> {
                val context = arg as Context
                FrameLayout(context).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    // post queues the call on the view, so it runs after this factory has returned
                    // the layout.
                    post(android.support.v4.media.h_2(this, context, valueState))
                }
            }
            0, 2 -> offset(arg as Density)
            3, 5 -> {
                // An assignment is not an expression, so this branch returns Unit, as does the
                // width branch.
                valueState.value = true
            }
            else -> onCoordinates(arg as LayoutCoordinates)
        }
    }
}
