/*
 * Installs a pointer-input handler that detects tap gestures and hands each press to a new
 * PressGestureHandler, along with the onTap callback, coroutine scope, position and pressed state,
 * plus a literal 0.
 */
package app.puzzle.ui

import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope

internal class NumberTapGestureHandler(
    private val onTap: (Boolean) -> Unit,
    private val coroutineScope: CoroutineScope,
    private val pressed: MutableState<Boolean>,
    private val position: MutableState<Float>,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // detectTapGestures suspends while the pointer input is active and runs onPress for each
        // press.
        detectTapGestures(onPress = { PressGestureHandler(onTap, coroutineScope, position, pressed, 0).handle(this, it) })
    }
}
