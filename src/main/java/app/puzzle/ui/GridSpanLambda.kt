/*
 * Gives a lazy-grid item a span of every column in its line, so it fills a whole row; one shared
 * instance serves all uses.
 */
package app.puzzle.ui

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

class GridSpanLambda : (LazyGridItemSpanScope) -> GridItemSpan {

    override fun invoke(scope: LazyGridItemSpanScope): GridItemSpan {
        return GridItemSpan(scope.maxLineSpan)
    }

    companion object {
        val instance = GridSpanLambda()
    }
}
