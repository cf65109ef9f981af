/*
 * Clears a list and then hides the scaffold's bottom sheet, as one suspend call.
 */
package app.puzzle.ui

import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.snapshots.SnapshotStateList

@OptIn(ExperimentalMaterial3Api::class)
class ClearAndHideSheet(private val bottomList: SnapshotStateList<*>, private val sheetState: BottomSheetScaffoldState) {
    suspend operator fun invoke() {
        // The clear happens before hide suspends, so the list is already empty even if the hide
        // animation is cancelled.
        bottomList.clear()
        sheetState.bottomSheetState.hide()
    }
}
