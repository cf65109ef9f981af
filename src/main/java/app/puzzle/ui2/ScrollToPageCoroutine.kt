/*
 * Suspends while the pager animates to page, so it must run inside a coroutine.
 */
package app.puzzle.ui2

import androidx.compose.foundation.pager.PagerState

internal suspend fun scrollToPage(pagerState: PagerState, page: Int) {
    pagerState.animateScrollToPage(page)
}
