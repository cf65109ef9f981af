/*
 * Hides something on request by writing false to a shared state and then reporting true to a
 * callback. Every mode branch does the same, so mode does not change the outcome.
 */
package app.puzzle.ui

import androidx.compose.runtime.MutableState

class ResetFlagLambda(
    private val onDismiss: (Boolean) -> Unit,
    visible: MutableState<*>,
    private val mode: Int
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    private val visibleState = visible as MutableState<Any?>

    override fun invoke() {
        dismiss()
    }

    private fun dismiss() {
        // The state is cleared before the callback runs, so the callback already sees it as false.
        when (mode) {
            0 -> {
                visibleState.value = false
                onDismiss(true)
            }
            1 -> {
                visibleState.value = false
                onDismiss(true)
            }
            2 -> {
                visibleState.value = false
                onDismiss(true)
            }
            else -> {
                visibleState.value = false
                onDismiss(true)
            }
        }
    }
}
