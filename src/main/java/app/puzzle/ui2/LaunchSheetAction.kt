/*
 * Click handler that plays click feedback, then launches a coroutine in the given scope that
 * expands the bottom sheet.
 */
package app.puzzle.ui2

import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.ExperimentalMaterial3Api


import kotlinx.coroutines.CoroutineScope

import util.CoroutineLauncher

@OptIn(ExperimentalMaterial3Api::class)
class LaunchSheetAction(
    private val scope: CoroutineScope,
    private val sheetState: BottomSheetScaffoldState,
    private val index: Int,
) : () -> Unit {

    override fun invoke() {
        // Both branches expand the same sheet: index 0 goes through ExpandSheetSuspend, and every
        // other index calls expand inline.
        when (index) {
            0 -> {
                CoroutineLauncher.clickFeedback()
                CoroutineLauncher.launch(scope, null, 0, { ExpandSheetSuspend(sheetState) }, 3)
            }
            else -> {
                CoroutineLauncher.clickFeedback()
                CoroutineLauncher.launch(scope, null, 0, { sheetState.bottomSheetState.expand() }, 3)
            }
        }
    }
}
