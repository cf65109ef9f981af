/*
 * Suspending action that animates the given pager to the page with index 1, so it must be called
 * from a coroutine.
 */
package app.puzzle.ui

import androidx.compose.foundation.pager.PagerState

internal class ScrollToPageOneAction(
    private val pagerState: PagerState,
) {
    suspend operator fun invoke() {
        pagerState.animateScrollToPage(1)
    }
}
