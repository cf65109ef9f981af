/*
 * Builds the play screen. It keeps remembered state for the exit flag, two piece lists and the
 * measured board size, and observes completion, image file and start status from the activity's
 * view model. It starts a completion effect and a one-time load effect. Everything goes to the
 * layout, and the bottom sheet receives the same piece lists and size values.
 */
package app.puzzle.ui2

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberBottomSheetScaffoldState
import androidx.compose.material3.rememberStandardBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.puzzle.util.dpToPx
import app.puzzle.PuzzlePiece
import app.puzzle.ui.BottomSheetScaffoldCompose2
import app.puzzle.ui.ExitGameDialog
import com.example.composepuzzle.activity.PlayActivity2
import kotlin.jvm.internal.Ref

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PlayActivity2Content(activity: PlayActivity2, showSheet: Ref.BooleanRef) {

    // The same state object goes to the layout as showBackDialog and to ExitGameDialog, so both
    // read one value.
    val exit = remember { mutableStateOf(0) }


    // Both lists are remembered, so they survive recomposition. The same instances go to the
    // layout and the sheet, so a change made through either is visible to the other.
    val bottomPieces = remember {
        mutableStateListOf<PuzzlePiece>()
    }
    val playedPieces = remember {
        mutableStateListOf<PuzzlePiece>()
    }
    val isComplete by activity.viewModel.isComplete.observeAsState()
    val context = LocalContext.current
    val puzzleScope = rememberCoroutineScope()

    val imageFile = activity.viewModel.imageFile.observeAsState()
    val isStarted = activity.viewModel.isStarted.observeAsState()
    // The sheet starts Hidden, and skipHiddenState = false keeps Hidden a valid state it can
    // return to.
    val scaffoldState = rememberBottomSheetScaffoldState(rememberStandardBottomSheetState(SheetValue.Hidden, skipHiddenState = false))

    val topBarH = 100.dp
    val sidePadding = 16.dp
    val boardInset = 7.dp
    // maxHeightPx and maxWidthPx start at 0. The sheet below reads them when composed, so it
    // receives 0 until they are set.
    val maxHeightPx = remember { mutableStateOf(0) }
    val maxWidthPx = remember { mutableStateOf(0) }

    // Runs on first composition with the current value, which may be null. It restarts whenever
    // isComplete changes, and any unfinished previous run is cancelled.
    LaunchedEffect(isComplete) {
        PlayFinishSuspend(isComplete, activity)
    }


    // Keyed on Unit, so loading runs once when this enters composition and is not restarted by
    // recomposition.
    LaunchedEffect(Unit) {
        LoadItemsSuspend(activity, context)
    }


    BoxWithConstraints(
        Modifier
            .fillMaxSize()
    ){
        PlayActivity2Layout(isStarted =isStarted ,
            maxWidth =maxWidthPx ,
            maxHeight =maxHeightPx ,
            imageFile =imageFile ,
            showBackDialog =exit ,
            activity =activity ,
            topBarHeight =topBarH ,
            sidePadding =sidePadding ,
            boardInset =boardInset ,
            playedPieces =playedPieces ,
            bottomPieces =bottomPieces ,
            scaffoldState =scaffoldState )
    }








    // showSheet is a plain Ref rather than Compose state, so changing it does not itself cause
    // recomposition. The sheet appears or disappears only on the next recomposition caused by
    // something else.
    if (showSheet.element) {
        BottomSheetScaffoldCompose2(
            scaffoldState,
            activity.viewModel,
            maxHeightPx.value,
            maxWidthPx.value,
            topBarH.dpToPx(),
            sidePadding.dpToPx(),
            bottomPieces,
            playedPieces
        )
    }

    ExitGameDialog(exit)
}
