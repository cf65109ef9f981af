/*
 * Resets the LiveData to 0 at the start of every press in this pointer scope, and suspends until
 * the gesture input is cancelled.
 */
package app.puzzle.ui2

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.lifecycle.MutableLiveData

suspend fun TapDetectSuspend(scope: PointerInputScope, resetData: MutableLiveData<Int>) {
    scope.detectTapGestures(
        onPress = { offset -> PressResetSuspend(resetData, this, offset) }
    )
}
