package app.puzzle.ui

import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.data.dao.PuzzleFileBean

suspend fun HideSheetCoroutine (items: SnapshotStateList<PuzzleFileBean>, sheetState: BottomSheetScaffoldState)  {
    // The list is emptied before the hide animation starts, not after.
    items.clear()
    sheetState.bottomSheetState.hide()
}
