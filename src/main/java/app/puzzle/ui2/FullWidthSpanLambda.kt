package app.puzzle.ui2

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

/**
 * Span that makes a grid item fill the whole line.
 */
object FullWidthSpanLambda : (LazyGridItemSpanScope) -> GridItemSpan {
    /**
     * maxLineSpan is the line's full column count, so with 3 columns the item spans 3.
     */
    override fun invoke(scope: LazyGridItemSpanScope): GridItemSpan =
        GridItemSpan(scope.maxLineSpan)
}
