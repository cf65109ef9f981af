/*
 * Shows a bottom sheet that is hidden when collapsed, inside a transparent scaffold with empty
 * content and maximum z-index, so only the sheet appears over other layers. The sheet body comes
 * from BottomSheetContent, which receives the board geometry, the level, the view model, the
 * coroutine scope and a shared list of selected pieces. A back press while the sheet is visible
 * clears that selection and then hides the sheet.
 */
package app.puzzle.ui

import androidx.activity.compose.BackHandler
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.BottomSheetScaffold
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import app.puzzle.PuzzlePiece
import app.puzzle.model.PuzzleLevel
import app.puzzle.PuzzleViewModel2
import kotlinx.coroutines.launch

@Composable
fun bottomSheetScaffold(
    rememberBottomSheetScaffoldState: BottomSheetScaffoldState,
    viewModel: PuzzleViewModel2,
    boardHeight: Int,
    boardWidth: Int,
    startY:Float,
    startX:Float,
    level:PuzzleLevel,
) {
    val scope = rememberCoroutineScope()
    // Kept across recompositions and shared by the sheet content and the back handler, so both see
    // the same selection.
    val selectedPieces = remember { mutableStateListOf<PuzzlePiece>() }

    // Enabled only while the sheet is visible, so back presses otherwise reach other handlers.
    BackHandler(rememberBottomSheetScaffoldState.bottomSheetState.isVisible) {
        // hide() suspends, so clearing and hiding run in order inside one coroutine.
        scope.launch {
            selectedPieces.clear()
            rememberBottomSheetScaffoldState.bottomSheetState.hide()
        }
    }

    // With a peek height of 0, nothing shows when collapsed, so the sheet opens only through the
    // scaffold state.
    BottomSheetScaffold(
        sheetContent = { BottomSheetContent(startX,startY,boardWidth,boardHeight,rememberBottomSheetScaffoldState,selectedPieces,viewModel,level,scope).invoke(this) },
        modifier = Modifier
            .zIndex(Float.MAX_VALUE), //遮罩层
        scaffoldState = rememberBottomSheetScaffoldState,
        sheetPeekHeight = 0.dp,
        sheetShape = BottomSheetDefaults.HiddenShape,
        sheetContainerColor =Color(0xFF080B10),
        containerColor = Color.Transparent,
        content = {},
    )

}
