package app.puzzle.ui

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.data.dao.PuzzleFileBean
import app.puzzle.ui2.GridItemContent

/**
 * The home grid: the banner carousel across the whole row, one tile per puzzle, then the bottom
 * spacer that keeps the last row clear of the tab bar.
 */
internal class PuzzleGridContent(
    private val puzzles: State<List<PuzzleFileBean>>,
    private val banners: SnapshotStateList<PuzzleFileBean>,
    private val pagerState: PagerState,
) : (LazyGridScope) -> Unit {
    override fun invoke(scope: LazyGridScope) {
        scope.item(span = FullRowItemSpan) {
            val itemScope = this
            with(HomeBannerContent(banners, pagerState)) { itemScope.invoke() }
        }
        val list = puzzles.value
        scope.items(list.size) { index -> GridItemContent(list, 1).invoke(this, index) }
        scope.item(span = FullRowItemSpan, content = HomeGridSpacerLambda.INSTANCE)
    }
}
