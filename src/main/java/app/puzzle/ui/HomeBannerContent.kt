/*
 * Draws a home-screen grid item with a paged banner on top and a row of page indicators below it.
 * Both parts read the same pagerState, so the highlighted indicator follows the page the pager is
 * showing. The pager takes its page count from pagerState, while the number of indicators comes
 * from pageList.size.
 */
package app.puzzle.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import app.data.dao.PuzzleFileBean
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.jigfungame.jigsaw.puzzle.R

internal class HomeBannerContent(
    private val pageList: SnapshotStateList<PuzzleFileBean>,
    private val pagerState: PagerState
) {
    /**
     * Declared as an extension on LazyGridItemScope so it can be called inside a grid item lambda.
     * It uses none of the scope's members.
     */
    @Composable
    fun LazyGridItemScope.invoke() {
        Column(Modifier, verticalArrangement = Arrangement.Top) {
            // An aspectRatio of 2.4324324 makes the height equal to the width divided by that
            // value, so a 360dp-wide pager is about 148dp tall. Each page calls PuzzleItemLambda,
            // built over pageList with 0, and passes it the page index, the current composer and
            // 0.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .padding(top = 36.dp)
                    .fillMaxWidth()
                    .aspectRatio(2.4324324f)
            ) { page ->
                PuzzleItemLambda(pageList, 0)(page, currentComposer, 0)
            }
            Row(
                Modifier
                    .wrapContentHeight()
                    .fillMaxWidth()
                    .align(Alignment.CenterHorizontally)
                    .padding(top = 23.dp, bottom = 19.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                // Draws one indicator per pageList entry. The entry whose index equals
                // pagerState.currentPage gets the chosen drawable, so with three entries on page 1
                // the second indicator is the selected one. An empty list draws no indicators.
                repeat(pageList.size) { index ->
                    Image(
                        painter = painterResource(id = if (pagerState.currentPage == index) R.drawable.puzzle_banner_choosed_indicator else R.drawable.puzzle_home_banner_indicator),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(horizontal = 6.dp)
                            .height(4.dp),
                    )
                }
            }
        }
    }
}
