/*
 * Supplies a lazy-grid span callback that stretches any item it is given to across the grid's full
 * line.
 */
package app.puzzle.ui

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

internal object FullRowItemSpan : (LazyGridItemSpanScope) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope): GridItemSpan {
        // maxLineSpan is the line's whole span count, such as the column count in a vertical grid.
        return GridItemSpan(scope.maxLineSpan)
    }
}
