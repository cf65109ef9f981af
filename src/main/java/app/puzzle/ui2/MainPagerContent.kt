/*
 * Builds the home screen as a reusable composable object: a full-size Box holding a four-page
 * horizontal pager, with the home tab bar drawn over it.
 */
package app.puzzle.ui2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier

import com.example.composepuzzle.activity.MainActivity

/**
 * 首页内容：4 页的 [HorizontalPager] 上叠加 [MainActivity.homeMainTab]。
 */
class MainPagerContent(
    val activity: MainActivity,
) : @Composable() () -> Unit {
    @Composable
    override fun invoke() {
        // The page count is fixed at 4, so with beyondViewportPageCount also 4 every page stays
        // composed while off screen.
        val pagerState = rememberPagerState { 4 }
        val coroutineScope = rememberCoroutineScope()
        Box(Modifier.fillMaxSize()) {
            HorizontalPager(
                state = pagerState,
                beyondViewportPageCount = 4,
                pageContent = { ComposableSingletons.mainPageContent(it) }
            )
            // The tab bar is placed after the pager in the Box, so it is drawn on top, and it
            // shares the pager's state and scope.
            MainActivity.homeMainTab(activity, this, coroutineScope, pagerState)
        }
    }
}
