/*
 * Packs the arguments of one PlayCompose call into an object that composable code can call later
 * like a function; each call passes the same stored values in the same order.
 */
package app.puzzle

import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.data.dao.PuzzleFileBean
import java.io.File

/**
 * Holds the values that PlayCompose needs and calls it with them.
 */
class PuzzleScaffoldLambda(private val puzzleFileBean: PuzzleFileBean, private val viewModel: PuzzleViewModel, private val sidePadding: Float, private val topPadding: Float, private val boardInset: Float, private val imageFile: State<File?>, private val playedPieces: SnapshotStateList<PuzzlePiece>, private val bottomPieces: SnapshotStateList<PuzzlePiece>, private val sheetState: BottomSheetScaffoldState, private val changed: Int) {
    @Composable
    operator fun invoke() {
        // The arguments are fixed constructor vals, so changes reach PlayCompose only through the
        // contents of the State and SnapshotStateList objects, which Compose observes, not through
        // new argument values.
        PlayCompose(
            puzzleFileBean,
            viewModel,
            sidePadding,
            topPadding,
            boardInset,
            imageFile,
            playedPieces,
            bottomPieces,
            sheetState
        )
    }

}
