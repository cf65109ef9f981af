/*
 * Fills a lazy list with a 36dp top spacer, one item per PuzzleSelection and a 115dp bottom
 * spacer. The items have no keys, so they are tracked by position. Their content types come from
 * IndexMapLambda, and GridItemContent draws each one.
 */
package app.puzzle.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.data.dao.PuzzleSelection
import components.ItemContentTypeFactory
import app.puzzle.ui2.GridItemContent
import app.puzzle.ui2.IndexMapLambda

internal fun LazyListScope.LazyColumnContent(
    puzzles: SnapshotStateList<PuzzleSelection>
) {
    item { ThemeSpacerMedium() }
    items(
        count = puzzles.size,
        key = null,
        contentType = IndexMapLambda(puzzles, 3, ItemContentTypeFactory)
    ) { index ->
        GridItemContent(puzzles, 2).invoke(this, index)
    }
    item { ThemeSpacerTall() }
}
