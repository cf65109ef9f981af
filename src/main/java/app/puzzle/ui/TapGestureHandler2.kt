/*
 * Listens for presses and hands each one to a new PressGestureHandler, built with onTap, the
 * coroutine scope, position, the pressed state and 0, then handled with the press scope and its
 * offset.
 */
package app.puzzle.ui

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope

suspend fun PointerInputScope.TapGestureHandler2(
    onTap: (Boolean) -> Unit,
    scope: CoroutineScope,
    position: MutableState<Float>,
    isPressed: MutableState<Boolean>
) {
    detectTapGestures(
        onPress = { PressGestureHandler(onTap, scope, position, isPressed, 0).handle(this, it) }
    )
}
