/*
 * Fills a lazy grid with one cell per piece in items, each drawn by GridItemsContent with the
 * shared selection list, and ends with one spacer footer.
 */
package app.puzzle.ui

import app.puzzle.PuzzlePiece
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.data.dao.PuzzleFileBean

class GridItemsBuilder(
    private val items: SnapshotStateList<PuzzlePiece>,
    private val selectedState: SnapshotStateList<PuzzlePiece>,
) : (LazyGridScope) -> Unit {
    override fun invoke(scope: LazyGridScope) {
        // No key or span is given, so cells are identified by index and each takes one grid cell.
        scope.items(items.size, null, null, { null }) { with(GridItemsContent(0, items, selectedState)) { invoke(it) } }
        // Footer spanning the whole row
        scope.item(span = { GridItemSpan(maxLineSpan) }) { with(ScaffoldSpacerItem) { invoke() } }
    }
}
