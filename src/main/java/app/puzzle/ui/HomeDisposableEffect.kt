/*
 * Acts as a disposable-effect body that launches an AutoScrollPager run in the given coroutine
 * scope each time the effect starts. It passes along the banner list, context, pager state and
 * auto-scroll flag, and returns a NoOpDisposable as the effect's result.
 */
package app.puzzle.ui

import android.content.Context
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.data.dao.PuzzleFileBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class HomeDisposableEffect(
    private val scope: CoroutineScope,
    private val banners: SnapshotStateList<PuzzleFileBean>,
    private val context: Context,
    private val pagerState: PagerState,
    private val autoScrollState: MutableState<Boolean>,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(effectScope: DisposableEffectScope): DisposableEffectResult {
        // launch returns at once, and the job runs as a child of scope, so cancelling that scope
        // stops it.
        scope.launch(
            block = { AutoScrollPager(banners, context, pagerState, autoScrollState).run() }
        )
        return NoOpDisposable()
    }
}
