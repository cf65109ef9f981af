/*
 * Sets the given LiveData to 0 at the start of every press, wherever it lands.
 */
package app.puzzle.ui2

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.ui.geometry.Offset
import androidx.lifecycle.MutableLiveData

suspend fun PressResetSuspend(
    resetData: MutableLiveData<Int>,
    scope: PressGestureScope,
    offset: Offset
) {
    resetData.value = 0
}
