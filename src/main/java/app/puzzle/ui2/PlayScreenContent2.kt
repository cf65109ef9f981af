package app.puzzle.ui2

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList

import app.puzzle.PlayCompose
import app.puzzle.PuzzlePiece
import app.puzzle.ui.OrgImageMoveViewCompose
import app.puzzle.ui.SelectPuzzleNumberCompose
import androidx.compose.ui.unit.Dp
import java.io.File

import com.example.composepuzzle.activity.PlayActivity2

/**
 * The incoming pixel constraints are written into the shared states on every recomposition, so
 * their readers always see the latest layout size.
 */
@Composable
fun BoxWithConstraintsScope.PlayScreenContent2(
    maxHeight: MutableState<Int>,
    maxWidth: MutableState<Int>,
    isSheetOpen: State<Boolean?>,
    up: MutableState<Int>,
    activity: PlayActivity2,
    topBarHeight: Dp,
    boxSize: Dp,
    itemHeight: Dp,
    offset: State<*>,
    items: SnapshotStateList<PuzzlePiece>,
    selectedItems: SnapshotStateList<PuzzlePiece>,
    scaffoldState: BottomSheetScaffoldState,
    ) {
    // Maximum size in pixels from the incoming constraints
    maxHeight.value = constraints.maxHeight
    maxWidth.value = constraints.maxWidth

    // The closed sheet shows the puzzle picker and the open sheet shows the board. Both paths
    // assert currentPuzzle is non-null and throw if it is not.
    if (isSheetOpen.value!=true){
        // Keyed on up.value, so every flip cancels the running back handler and starts a new one.
        LaunchedEffect(up.value) {
            PlayBackDialogSuspend(up, activity)
        }
        SelectPuzzleNumberCompose(
            activity.viewModel,
            topBarHeight,
            up,
            boxSize,
            itemHeight,
            offset as State<Any>,
            PlayActivity2.currentPuzzle!!
        )
    }else{
        // Remembered only inside this branch, so closing the sheet drops it and the preview starts
        // hidden again.
        val showOrgView = remember { mutableStateOf(false) }
        LaunchedEffect(up.value) {
            PlayBackClearSuspend(up, activity, items)
        }
        PlayCompose(
            PlayActivity2.currentPuzzle!!,
            activity.viewModel,
            boxSize.value,
            topBarHeight.value,
            itemHeight.value,
            offset as State<File?>,
            items,
            selectedItems,
            scaffoldState
        )
        activity.drawTopBar(
            activity,
            up,
            topBarHeight,
            constraints.maxHeight,
            constraints.maxWidth,
            showOrgView,items,selectedItems
        )
        // Placed after the top bar so the preview draws above it in the box.
        if (showOrgView.value){
            OrgImageMoveViewCompose(offset as State<Any>,showOrgView)
        }
    }
}
