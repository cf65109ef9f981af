package app.puzzle.ui

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import util.clickFeedback

class PagerScrollAction(
    private val scope: CoroutineScope,
    private val pagerState: PagerState,
    private val page: Int
) : () -> Unit {
    /**
     * Feedback plays before the launch. invoke returns at once, and the page change runs in scope.
     * Page 0 scrolls to the first page; any other value to the second. Both animate.
     */
    override fun invoke() {
        when (page) {
            0 -> {
                clickFeedback()
                scope.launch(block = { ScrollPagerToStartCoroutine(pagerState) })
            }
            else -> {
                clickFeedback()
                scope.launch(block = { ScrollToPageOneAction(pagerState)() })
            }
        }
    }
}
