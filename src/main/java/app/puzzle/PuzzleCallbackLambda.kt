/*
 * Packs several one-argument callbacks into one Function1 chosen by caseId, with target and
 * argument as captured values whose types depend on the case. Case 0 turns two float states into a
 * rounded IntOffset, cases 1 and 2 hand the throwable to invoke(Throwable), and any other case
 * expects an IOException.
 */
package app.puzzle

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntOffset
import java.io.IOException
import kotlin.math.roundToInt

class PuzzleCallbackLambda(
    val caseId: Int,
    val target: Any?,
    val argument: Any?,
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? = when (caseId) {
        0 -> { // IntOffset { ... }
            val xState = target as MutableState<Float>
            val yState = argument as MutableState<Float>
            IntOffset(xState.value.roundToInt(), yState.value.roundToInt())
        }
        1 -> {
            invoke(p1 as Throwable)
            Unit
        }
        2 -> {
            invoke(p1 as Throwable)
            Unit
        }
        else -> {
            val throwable = p1 as IOException
            val call = target as c4.i
            val responseCallback = argument as m.c_2
            // The call on argument runs while holding the lock of target.
            synchronized(call) {
                responseCallback.d()
            }
            Unit
        }
    }

    fun invoke(throwable: Throwable) {
        when (caseId) {
            1 -> {
                // Case 1 removes the Runnable held in argument from a; case 2 lands in the else
                // branch.
                val main = (target as l3.d_2).a
                main.removeCallbacks(argument as Runnable)
            }
            else -> {
                (target as s3.d_2).g(argument)
            }
        }
    }
}
