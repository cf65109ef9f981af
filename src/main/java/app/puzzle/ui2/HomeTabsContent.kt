/*
 * Draws the home pager's tab bar as a full-size, top-aligned row of four tab items, each built by
 * the activity's HomeTabItem. Every item gets the same coroutine scope and pager state, so they
 * all read and drive one pager. Each also gets two drawable ids and a fixed page index from 0 to
 * 3.
 */
package app.puzzle.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.example.composepuzzle.activity.MainActivity
import com.jigfungame.jigsaw.puzzle.R
import kotlinx.coroutines.CoroutineScope

/**
 * Keeps the activity, scope and pager state so invoke can hand the same three objects to every tab
 * item.
 */
internal class HomeTabsContent(
        private val activity: MainActivity,
        private val coroutineScope: CoroutineScope,
        private val pagerState: PagerState,
    ) {

    // Content of the home tab card: one item per pager page
    @Composable
    operator fun invoke(
        scope: ColumnScope,
    ) {
        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // The row draws items in call order, and each call carries its own page index. To
            // reorder tabs, move the call together with its index, or the row's order will stop
            // matching page order.
            activity.HomeTabItem(
                this,
                coroutineScope,
                pagerState,
                R.drawable.puzzle_tab_home_p,
                R.drawable.puzzle_tab_home_n,
                0,
            )
            activity.HomeTabItem(
                this,
                coroutineScope,
                pagerState,
                R.drawable.puzzle_tab_daily_p,
                R.drawable.puzzle_tab_daily_n,
                1,
            )
            activity.HomeTabItem(
                this,
                coroutineScope,
                pagerState,
                R.drawable.puzzle_tab_type_p,
                R.drawable.puzzle_tab_type_n,
                2,
            )
            activity.HomeTabItem(
                this,
                coroutineScope,
                pagerState,
                R.drawable.puzzle_tab_my_p,
                R.drawable.puzzle_tab_my_n,
                3,
            )
        }
    }
}
