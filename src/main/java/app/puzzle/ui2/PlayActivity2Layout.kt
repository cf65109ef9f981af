/*
 * Chooses between the puzzle picker and the play board for a PlayActivity2 screen, depending on
 * whether the game has started. Each composition first publishes the incoming constraint sizes
 * into states the caller owns. It then starts a coroutine keyed on showBackDialog that runs the
 * back-dialog or clear routine for the current phase. In the playing phase the board, the top bar
 * and the optional original-image view are stacked in that order inside the constraint box.
 */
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

@Composable
fun BoxWithConstraintsScope.PlayActivity2Layout(
    maxHeight: MutableState<Int>,
    maxWidth: MutableState<Int>,
    isStarted: State<Boolean?>,
    showBackDialog: MutableState<Int>,
    activity: PlayActivity2,
    topBarHeight: Dp,
    sidePadding: Dp,
    boardInset: Dp,
    imageFile: State<*>,
    playedPieces: SnapshotStateList<PuzzlePiece>,
    bottomPieces: SnapshotStateList<PuzzlePiece>,
    scaffoldState: BottomSheetScaffoldState,
    ) {
    // Maximum size in pixels from the incoming constraints
    maxHeight.value = constraints.maxHeight
    // These writes happen during composition, so they repeat on every recomposition and on every
    // change of constraints.
    maxWidth.value = constraints.maxWidth

    // Before the game starts the puzzle picker shows, after it the board. Both paths
    // assert currentPuzzle is non-null and throw if it is not.
    if (isStarted.value!=true){
        // Keyed on showBackDialog.value, so every flip cancels the running back handler and starts
        // a new one.
        LaunchedEffect(showBackDialog.value) {
            PlayBackDialogSuspend(showBackDialog, activity)
        }
        SelectPuzzleNumberCompose(
            activity.viewModel,
            topBarHeight,
            showBackDialog,
            sidePadding,
            boardInset,
            imageFile as State<Any>,
            PlayActivity2.currentPuzzle!!
        )
    }else{
        // The state is remembered only inside this branch, so leaving the playing phase forgets
        // it, and the original-image view starts hidden again on return.
        val showOrgView = remember { mutableStateOf(false) }
        LaunchedEffect(showBackDialog.value) {
            PlayBackClearSuspend(showBackDialog, activity, playedPieces)
        }
        PlayCompose(
            PlayActivity2.currentPuzzle!!,
            activity.viewModel,
            sidePadding.value,
            topBarHeight.value,
            boardInset.value,
            imageFile as State<File?>,
            playedPieces,
            bottomPieces,
            scaffoldState
        )
        // Placed after the board so that it draws above it in the box. It receives showOrgView,
        // and nothing else in this function sets that state to true.
        activity.drawTopBar(
            activity,
            showBackDialog,
            topBarHeight,
            constraints.maxHeight,
            constraints.maxWidth,
            showOrgView,playedPieces,bottomPieces
        )
        if (showOrgView.value){
            OrgImageMoveViewCompose(imageFile as State<Any>,showOrgView)
        }
    }
}
