/*
 * Stores the horizontal press position and calls onTap with false, then starts a separate
 * coroutine that waits for the press to be released.
 */
package app.puzzle.ui

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PressGestureHandler(
    private val onTap: (Boolean) -> Unit,
    private val scope: CoroutineScope,
    private val position: MutableState<Float>,
    private val pressed: MutableState<Boolean>,
    private val mode: Int
) {
    suspend fun handle(pressScope: PressGestureScope, offset: Offset) {
        when (mode) {
            0 -> {
                position.value = offset.x
                onTap(false)
                // handle returns without waiting for the release; PressReleaseWait calls
                // onTap(true) only if pressed is still false 50 ms after the release.
                scope.launch {
                    PressReleaseWait(pressScope, onTap, pressed).run()
                }
            }
            else -> {
                position.value = offset.x
                onTap(false)
                scope.launch {
                    PressReleaseWait(pressScope, onTap, pressed).run()
                }
            }
        }
    }
}
