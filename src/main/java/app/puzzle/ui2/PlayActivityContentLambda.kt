/*
 * Builds the play screen from the activity's view model LiveData, observed as Compose state. It
 * starts the completion watcher and the one-time puzzle load as effects, lays out the board
 * through PlayLayoutLambda in a full-size box, then adds the bottom sheet and the exit dialog. The
 * board size states and paddings are shared by the layout and the sheet, so both see the same
 * geometry.
 */
package app.puzzle.ui2

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberBottomSheetScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.puzzle.ui.bottomSheetScaffold
import com.example.composepuzzle.activity.PlayActivity
import kotlin.jvm.internal.Ref
import app.puzzle.util.dpToPx

/**
 * showSheet is a plain Ref.BooleanRef, not Compose state, so setting it does not itself recompose;
 * its value is read on the next recomposition caused by other state.
 */
class PlayActivityContentLambda(val activity: PlayActivity, val showSheet : Ref.BooleanRef) {

    @Composable
    operator fun invoke() {

        // Passed to both the layout and ExitGameDialogCompose, so they share one dialog value.
        val showDialog = remember { mutableStateOf(0) }
        val context = LocalContext.current
        val coroutineScope = rememberCoroutineScope()
        val imageFile = activity.viewModel.imageFile.observeAsState()
        val isStarted = activity.viewModel.isStarted.observeAsState()
        val level = activity.viewModel.level.observeAsState()
        val piecesReady = activity.viewModel.piecesReady.observeAsState()
        val completedPuzzlePieces = activity.viewModel.completedCount.observeAsState()
        val showOriginal = remember { mutableStateOf(false) }
        val pieceList = activity.viewModel.pieceList.observeAsState()
        // The sheet starts hidden, and skipHiddenState = false keeps Hidden a reachable state so
        // it can be hidden again after opening.
        val bottomSheetState = rememberBottomSheetScaffoldState(
            bottomSheetState = androidx.compose.material3.rememberStandardBottomSheetState(
                initialValue = SheetValue.Hidden,
                skipHiddenState = false
            )
        )
        val leftPadding = 16.dp
        val isCompleted = activity.viewModel.isComplete.observeAsState()


        // Keyed on the completion value, so the check runs on first composition and restarts,
        // cancelling any earlier run, each time isComplete changes.
        LaunchedEffect(key1 = isCompleted.value) {
            CompletionCheckJob(isCompleted, activity)
        }

        ///--load puzzle ---

        LaunchedEffect(key1 = Unit) {
            LoadPuzzleCoroutine(activity, context)
        }


        //--load puzzle-----


            var topPadding = 100.dp
            // Board size state handed to the layout and later read by the sheet.
            val boardHeight = remember { mutableStateOf(0) }
            val boardWidth = remember { mutableStateOf(0) }
            BoxWithConstraints (
                modifier = Modifier.fillMaxSize()
            ) {

                with(PlayLayoutLambda(
                    activity,
                    context,
                    boardHeight,
                    boardWidth,
                    showSheet,
                    isStarted,
                    piecesReady,
                    showOriginal,
                    imageFile,
                    showDialog,
                    topPadding,
                    leftPadding,
                    pieceList,
                    level,
                    completedPuzzlePieces,
                    coroutineScope,
                    bottomSheetState,
                )) { Content() }




            }


        // The sheet composes only while all three flags hold. level must be loaded by
        // then, or the !! throws.
        if (showSheet.element && isStarted.value==true && piecesReady.value==true){
            // Paddings go to the sheet in pixels, while the layout gets the same values in dp.
            bottomSheetScaffold(
                bottomSheetState,
                activity.viewModel,
                boardHeight.value,
                boardWidth.value,
                topPadding.dpToPx(),
                leftPadding.dpToPx(),
                level.value!!
            )
        }

        activity.ExitGameDialogCompose(showDialog)

    }
}
