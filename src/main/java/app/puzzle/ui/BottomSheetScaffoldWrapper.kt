/*
 * Turns a fixed set of sheet and board values into a no-argument composable, so the scaffold can
 * be drawn by calling wrapper() with eight of the fields passed to BottomSheetScaffoldCompose2.
 */
package app.puzzle.ui

import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.puzzle.PuzzlePiece
import app.puzzle.PuzzleViewModel

class BottomSheetScaffoldWrapper(
    private val scaffoldState: BottomSheetScaffoldState,
    private val viewModel: PuzzleViewModel,
    private val boardHeight: Int,
    private val boardWidth: Int,
    private val startY: Float,
    private val startX: Float,
    private val sheetPieces: SnapshotStateList<PuzzlePiece>,
    private val placedPieces: SnapshotStateList<PuzzlePiece>,
    private val changedFlags: Int,
) {
    @Composable
    operator fun invoke() {
        // The arguments follow the callee's order: height before width, and startY before startX.
        BottomSheetScaffoldCompose2(
            scaffoldState,
            viewModel,
            boardHeight,
            boardWidth,
            startY,
            startX,
            sheetPieces,
            placedPieces,
        )
    }
}
