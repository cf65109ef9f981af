/*
 * Suspends while the scaffold's bottom sheet animates to its expanded state.
 */
package app.puzzle.ui2

import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.ExperimentalMaterial3Api

@OptIn(ExperimentalMaterial3Api::class)
suspend fun ExpandSheetSuspend(sheetState: BottomSheetScaffoldState) {
    sheetState.bottomSheetState.expand()
}
