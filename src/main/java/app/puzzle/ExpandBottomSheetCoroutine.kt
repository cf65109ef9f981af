/*
 * Wraps a bottom sheet scaffold state in a block that can be launched as a coroutine; running it
 * expands the sheet.
 */
package app.puzzle

import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.ExperimentalMaterial3Api
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine that expands the bottom sheet of the scaffold.
 */
@OptIn(ExperimentalMaterial3Api::class)
class ExpandBottomSheetCoroutine(
    private val scaffoldState: BottomSheetScaffoldState
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        // expand is a suspend call, so this coroutine stays suspended until the sheet's opening
        // animation ends or is cancelled.
        scaffoldState.bottomSheetState.expand()
    }
}
