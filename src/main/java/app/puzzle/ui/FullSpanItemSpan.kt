/*
 * Span lambda for lazy grid items that makes an item fill the whole line by asking for maxLineSpan
 * cells.
 */
package app.puzzle.ui

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

internal val FullSpanItemSpan: LazyGridItemSpanScope.() -> GridItemSpan = {
    GridItemSpan(this.maxLineSpan)
}
