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

import app.puzzle.playCompose
import app.puzzle.ui.OrgImageMoveView
import app.puzzle.ui.SelectPuzzleNumber

import com.example.composepuzzle.activity.PlayActivity2

/**
 * The incoming pixel constraints are written into the shared states on every recomposition, so
 * their readers always see the latest layout size.
 */
@Composable
fun BoxWithConstraintsScope.PlayScreenContent2(
    maxHeight: MutableState<Int>,
    maxWidth: MutableState<Int>,
    isSheetOpen: State<Boolean>,
    up: MutableState<Boolean>,
    activity: PlayActivity2,
    topBarHeight: Float,
    boxSize: Float,
    itemHeight: Float,
    offset: State<*>,
    items: SnapshotStateList<Any?>,
    selectedItems: SnapshotStateList<Any?>,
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
            PlayBackDialog(up, activity)
        }
        SelectPuzzleNumber(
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
            PlayBackClear(up, activity, items)
        }
        playCompose(
            PlayActivity2.currentPuzzle!!,
            activity.viewModel,
            boxSize,
            topBarHeight,
            itemHeight,
            offset as State<Any>,
            items,
            selectedItems,
            scaffoldState
        )
        activity.drawTopBar(
            up,
            topBarHeight,
            constraints.maxHeight,
            constraints.maxWidth,
            showOrgView,items,selectedItems
        )
        // Placed after the top bar so the preview draws above it in the box.
        if (showOrgView.value){
            OrgImageMoveView(this, offset as State<Any>,showOrgView)
        }
    }
}
