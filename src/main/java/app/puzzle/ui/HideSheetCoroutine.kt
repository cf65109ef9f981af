/*
 * Empties the piece list first and then hides the bottom sheet, suspending until the hide
 * finishes.
 */
package app.puzzle.ui

import app.puzzle.PuzzlePiece
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.data.dao.PuzzleFileBean

suspend fun HideSheetCoroutine (items: SnapshotStateList<PuzzlePiece>, sheetState: BottomSheetScaffoldState)  {
    items.clear()
    sheetState.bottomSheetState.hide()
}
