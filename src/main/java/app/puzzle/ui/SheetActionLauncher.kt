/*
 * Click handler that launches a coroutine in the given scope to drive the bottom sheet. Kind 0
 * clears the piece list and then hides the sheet, while any other kind expands it. invoke()
 * returns without waiting for the animation.
 */
package app.puzzle.ui

import app.puzzle.PuzzlePiece
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.data.dao.PuzzleFileBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

final class SheetActionLauncher (private val scope: CoroutineScope, private val items: SnapshotStateList<PuzzlePiece>, private val sheetState: BottomSheetScaffoldState, private val kind: Int): () -> Unit {

    override fun invoke(){
        when (kind) {
            0 -> {
                // Clearing and hiding run in one coroutine, so the list is already empty before
                // the sheet starts to hide.
                scope.launch { HideSheetCoroutine(items, sheetState) }
            }

            else -> {
                scope.launch { sheetState.bottomSheetState.expand() }
            }
        }
    }
}
