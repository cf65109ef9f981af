/*
 * Copies the view model's bottom pieces into the local list, then has the view model update piece
 * states across both lists.
 */
package app.puzzle

import androidx.compose.runtime.snapshots.SnapshotStateList
import app.data.dao.PuzzleFileBean

internal class TileListRefresher(
    private val viewModel: PuzzleViewModel,
    private val bottomPieces: SnapshotStateList<PuzzlePiece>,
    private val puzzleFileBean: PuzzleFileBean,
    private val playedPieces: SnapshotStateList<PuzzlePiece>
) {
    suspend fun refresh() {
        // A null or empty list returns early and leaves both lists untouched.
        val pieces = viewModel.bottomPieces.value?.takeIf { it.isNotEmpty() } ?: return
        bottomPieces.addAll(pieces)
        viewModel.updatePieceStates(puzzleFileBean, playedPieces, bottomPieces)
    }
}
