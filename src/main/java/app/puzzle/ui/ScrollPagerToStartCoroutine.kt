/*
 * Animates the pager back to page 0, suspending until the scroll finishes.
 */
package app.puzzle.ui

import androidx.compose.foundation.pager.PagerState

suspend fun ScrollPagerToStartCoroutine (pagerState: PagerState) {
    pagerState.animateScrollToPage(0)
}
