package app.puzzle.ui

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import util.clickFeedback

class PagerScrollAction(
    private val scope: CoroutineScope,
    private val pagerState: PagerState,
    private val mode: Int
) : () -> Unit {
    /**
     * Feedback plays before the launch. invoke returns at once, and the page change runs in scope.
     * Mode 0 jumps to the page; any other mode animates to it.
     */
    override fun invoke() {
        when (mode) {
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
