/*
 * Runs the main screen. On creation it copies ad settings from the "addd" preferences into
 * Analytics, hands the activity to CoroutineLauncher, launches MainStartupCoroutine on the IO
 * dispatcher and sets MainPagerContent as the content. The bottom tab bar is built from
 * HomeMainTab, a card whose body HomeTabsContent fills, and HomeTabItem, one weighted, clickable
 * icon per pager page. The overload taking a plain RowScope and the companion functions wrap these
 * extension functions, so callers that hold the activity or scope as ordinary arguments can still
 * reach them.
 */
package com.example.composepuzzle.activity

import android.os.Bundle

import androidx.activity.compose.setContent
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ripple as rememberRipple
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.example.composepuzzle.base.BaseActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

import app.puzzle.ui2.AppContextHolder
import app.puzzle.ui2.HomeTabsContent
import app.puzzle.ui2.PageActionLambda
import app.puzzle.ui2.MainPagerContent
import util.CoroutineLauncher

import app.analytics.Analytics

import startup.MainStartupCoroutine
import kotlinx.coroutines.launch

class MainActivity : BaseActivity() {

  /**
   * Must run inside a Box, since align(BottomCenter) comes from BoxScope. It places a 72 dp tall
   * card 20 dp in from the bottom and both sides. The 40.5 dp corner radius is more than half of
   * 72 dp, so the card's ends are fully rounded.
   */
  @OptIn(ExperimentalFoundationApi::class)
  @Composable
  fun BoxScope.HomeMainTab(
    coroutineScope: CoroutineScope,
    pagerState: PagerState,
  ) {
    ElevatedCard(
      modifier = Modifier
        .align(Alignment.BottomCenter)
        .padding(20.dp)
        .fillMaxWidth()
        .height(72.dp),
      shape = RoundedCornerShape(40.5.dp),
      colors = CardDefaults.cardColors(
        containerColor = Color(0xFF080B10),
      ),
      content = { HomeTabsContent(this@MainActivity, coroutineScope, pagerState)(this) },
    )
  }

  /**
   * Each item takes weight 1f of the row, so the items share the width evenly. The icon follows
   * pagerState.currentPage: with currentPage 2, only the item built with pageIndex 2 shows
   * selectedIcon, and every other item shows its unselectedIcon.
   */
  @OptIn(ExperimentalFoundationApi::class)
  @Composable
  fun RowScope.HomeTabItem(
    coroutineScope: CoroutineScope,
    pagerState: PagerState,
    selectedIcon: Int,
    unselectedIcon: Int,
    pageIndex: Int,
  ) {
    Box(
      modifier = Modifier
        .clip(RoundedCornerShape(40.dp))
        .weight(1f)
        .fillMaxHeight()
        .clickable(
          interactionSource = remember { MutableInteractionSource() },
          indication = rememberRipple(bounded = true),
          onClick = PageActionLambda(coroutineScope, pagerState, pageIndex) as () -> Unit,
        ),
    ) {
      Image(
        painter = painterResource(
          id = if (pagerState.currentPage == pageIndex) selectedIcon else unselectedIcon
        ),
        contentDescription = null,
        modifier = Modifier
          .align(Alignment.Center)
          .size(20.dp),
      )
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Read fresh on each creation, with defaults when a key is unset: adType 0, and 30 for both
    // interstitial intervals.
    Analytics.adType = AppContextHolder.appContext().getSharedPreferences("addd", 0).getInt("adType", 0)
    Analytics.backInterInterval =
      AppContextHolder.appContext().getSharedPreferences("addd", 0).getLong("back_inter_time_interval", 30L)
    Analytics.finishInterInterval =
      AppContextHolder.appContext().getSharedPreferences("addd", 0).getLong("finish_inter_time_interval", 30L)
    packageName.contains(".test")
    // Each onCreate replaces the activity that CoroutineLauncher holds.
    CoroutineLauncher.activity = this
    // True for any package name containing ".test", and passed to the startup coroutine.
    val isTestPackage = packageName.contains(".test")
    val dispatcher = Dispatchers.IO
    // The scope is not tied to the activity, so the startup coroutine keeps running after
    // onDestroy.
    CoroutineScope(dispatcher).launch(dispatcher, block = MainStartupCoroutine(isTestPackage, this, null))
    setContent {
      MainPagerContent(this)()
    }
  }

  override fun onDestroy() {
    super.onDestroy()
  }

  /** HomeTabItem with its row scope passed first, as HomeTabsContent calls it. */
  @Composable
  @JvmName("homeTabItemInRow")
  fun HomeTabItem(rowScope: RowScope, coroutineScope: CoroutineScope, pagerState: PagerState, selectedIcon: Int, unselectedIcon: Int, pageIndex: Int) =
    with(rowScope) { HomeTabItem(coroutineScope, pagerState, selectedIcon, unselectedIcon, pageIndex) }

  /**
   * Entry points that set up the activity and scope receivers, then call the extension functions
   * above.
   */
  companion object {
    /** The bottom tab card of [activity], drawn in [boxScope]. */
    @Composable
    fun homeMainTab(activity: MainActivity, boxScope: BoxScope, coroutineScope: CoroutineScope, pagerState: PagerState) =
      with(activity) { with(boxScope) { HomeMainTab(coroutineScope, pagerState) } }

    /** One tab of [activity]'s tab row. */
    @Composable
    fun homeTabItem(activity: MainActivity, rowScope: RowScope, coroutineScope: CoroutineScope, pagerState: PagerState, selectedIcon: Int, unselectedIcon: Int, pageIndex: Int) =
      activity.HomeTabItem(rowScope, coroutineScope, pagerState, selectedIcon, unselectedIcon, pageIndex)
  }
}
