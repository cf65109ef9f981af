/*
 * Shows a bottom sheet with no peek height and a hidden-style shape over an empty, transparent
 * scaffold body, filling the sheet from BottomSheetContentLambda with the piece lists, board
 * geometry, view model and sheet state. A remembered selection list is shared by that content and
 * by the back handler. While the sheet is visible, back runs SheetActionLauncher in mode 0 instead
 * of leaving the screen.
 */
package app.puzzle.ui

import app.puzzle.PuzzlePiece
import androidx.activity.compose.BackHandler
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.BottomSheetScaffold
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.zIndex
import androidx.compose.ui.unit.dp
import app.puzzle.PuzzleViewModel

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BottomSheetScaffoldCompose2(rememberBottomSheetScaffoldState: BottomSheetScaffoldState, viewModel: PuzzleViewModel, boardHeight: Int, boardWidth: Int, startY: Float, startX: Float, sheetPieces: SnapshotStateList<PuzzlePiece>, placedPieces: SnapshotStateList<PuzzlePiece>) {
    val coroutineScope = rememberCoroutineScope()
    // Remembered so the selection survives recomposition; the same list instance reaches both the
    // back handler and the sheet content.
    val selectedPieces = remember { mutableStateListOf<PuzzlePiece>() }
    BackHandler(enabled = rememberBottomSheetScaffoldState.bottomSheetState.isVisible, onBack = SheetActionLauncher(coroutineScope, selectedPieces, rememberBottomSheetScaffoldState, 0))
    val hiddenShape = BottomSheetDefaults.HiddenShape
    // The sheet is raised to the top while visible or while animating toward a non-hidden target
    // (opening starts with the current value still Hidden), and sinks to -1 once fully hidden.
    BottomSheetScaffold(sheetContent = { with(BottomSheetContentLambda(sheetPieces, selectedPieces, coroutineScope, viewModel, boardWidth, startX, startY, placedPieces, rememberBottomSheetScaffoldState)) { invoke() } }, modifier = Modifier.zIndex(if (rememberBottomSheetScaffoldState.bottomSheetState.isVisible || rememberBottomSheetScaffoldState.bottomSheetState.targetValue != SheetValue.Hidden) Float.MAX_VALUE else -1f), scaffoldState = rememberBottomSheetScaffoldState, sheetPeekHeight = 0.dp, sheetShape = hiddenShape, sheetContainerColor = Color(0xFF080B10), containerColor = Color.Transparent, content = {})
}
