/*
 * Builds a staggered grid of puzzle files for one page. A full-width CounterHeaderRow comes first,
 * then one cell per file drawn by StaggeredItemContent, then a full-width spacer.
 */
package app.puzzle.ui

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridScope
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan
import androidx.compose.foundation.lazy.staggeredgrid.itemsIndexed
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import app.data.dao.PuzzleFileBean

class StaggeredGridBuilder(
    private val itemsState: State<List<PuzzleFileBean>>,
    private val page: Int,
) : (LazyStaggeredGridScope) -> Unit {
    override fun invoke(scope: LazyStaggeredGridScope) {
        scope.item(span = StaggeredGridItemSpan.FullLine) { app.puzzle.ui.CounterHeaderRow(page, itemsState) }
        // The list is read once, so every cell indexes the same list that itemsIndexed was given.
        val items = itemsState.value
        scope.itemsIndexed(items) { index, _ -> StaggeredItemContent(items, index, page) }
        scope.item(span = StaggeredGridItemSpan.FullLine) { app.puzzle.ui.StaggeredSpacerLambdas.lambda(this, currentComposer, 0) }
    }
}
