/*
 * Holds every argument of one home tab item as fields, so that the item can be called again later
 * as a plain composable lambda.
 */
package app.puzzle.ui2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable

import com.example.composepuzzle.activity.MainActivity

import kotlinx.coroutines.CoroutineScope

/**
 * 用捕获的参数重新调用 [MainActivity.homeTabItem]，供重组时重启该作用域。
 */
class MainScreenContent(
    val activity: MainActivity,
    val rowScope: RowScope,
    val coroutineScope: CoroutineScope,
    val pagerState: PagerState,
    val index: Int,
    val page: Int,
    val selected: Int,
) : @Composable() () -> Unit {
    @Composable
    override fun invoke() {
        // The values passed are the ones captured at construction, not values read fresh at call
        // time.
        MainActivity.homeTabItem(activity, rowScope, coroutineScope, pagerState, index, page, selected)
    }
}
