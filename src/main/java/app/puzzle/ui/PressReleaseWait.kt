package app.puzzle.ui

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/**
 * Espera a que se suelte la pulsación y, pasados 50 ms, si el estado sigue en false,
 * llama al callback asociado con true.
 */
class PressReleaseWait(
    private val releaseScope: PressGestureScope,
    private val onTap: (Boolean) -> Unit,
    private val pressedState: MutableState<Boolean>
) {
    suspend fun run() {
        // The result is ignored, so a cancelled press also reaches the check.
        releaseScope.tryAwaitRelease()
        delay(50L)
        // Read after the delay, so a change within 50 ms suppresses the callback.
        if (!pressedState.value) {
            onTap(true)
        }
    }
}
