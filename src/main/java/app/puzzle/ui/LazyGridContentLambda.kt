/*
 * Builds the grid content: one cell per piece in the view model's placed list, then one full-width
 * spacer cell at the end. Each cell gets the placed list and the shared selection list through
 * GridItemsContent.
 */
package app.puzzle.ui

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.puzzle.PuzzlePiece
import app.puzzle.PuzzleViewModel2
import app.puzzle.ui2.IndexMapLambda
import components.ItemContentTypeFactory
import androidx.compose.foundation.lazy.grid.GridItemSpan

class LazyGridContentLambda(
    private val viewModel: PuzzleViewModel2,
    private val selectedPieces: SnapshotStateList<PuzzlePiece>
) : (LazyGridScope) -> Unit {

    override fun invoke(scope: LazyGridScope) {
        val placedPieces = viewModel.placedPieces
        val contentTypeFactory = ItemContentTypeFactory
        val factory = IndexMapLambda(placedPieces, 2, contentTypeFactory)
        val placedContent = GridItemsContent(1, placedPieces, selectedPieces)
        // Keys and spans are null, so cells are tracked by position and each takes one column;
        // factory supplies each cell's content type.
        scope.items(placedPieces.size, null, null, factory) { with(placedContent) { invoke(it) } }
        scope.item(span = { GridItemSpan(maxLineSpan) }) { with(ScaffoldSpacerItem) { invoke() } }
    }
}
