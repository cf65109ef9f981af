/*
 * After the press is released or cancelled, waits 50 ms and calls onTap(true) only if pressedState
 * is still false at that point.
 */
package app.puzzle.ui

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun PressHandler(
    scope: PressGestureScope,
    onTap: (Boolean) -> Unit,
    pressedState: MutableState<Boolean>
) {
    scope.tryAwaitRelease()
    delay(50)
    if (!pressedState.value) { onTap(true) }
}
