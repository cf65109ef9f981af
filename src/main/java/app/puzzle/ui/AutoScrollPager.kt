package app.puzzle.ui

import android.content.Context
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.data.dao.PuzzleFileBean
import com.example.composepuzzle.base.AppApplication
import kotlinx.coroutines.delay

/**
 * Carga los elementos del repositorio y desplaza el pager automáticamente.
 */
class AutoScrollPager(
    private val items: SnapshotStateList<PuzzleFileBean>,
    private val context: Context,
    private val pagerState: PagerState,
    private val autoScrollState: MutableState<Boolean>
) {
    suspend fun run() {
        // Cleared first so that a repeated run does not duplicate items.
        items.clear()
        AppApplication.repository.value.loadItems(context).also {
            items.addAll(it)
        }
        if (items.isNotEmpty()) {
            runAutoScroll()
        }
    }

    /**
     * Scrolls the pager every two seconds while auto-scroll is enabled.
     */
    private suspend fun runAutoScroll() {
        // The flag is read before each delay, so turning it off can still allow one more scroll.
        while (autoScrollState.value) {
            delay(2000L)
            try {
                scrollToNextPage()
            } catch (e: Exception) {
                // A failed scroll is skipped; the next tick tries again.
            }
        }
    }

    private suspend fun scrollToNextPage() {
        // Scrolls only when settled on a page, leaving drags and running animations alone.
        if (pagerState.currentPageOffsetFraction == 0.0f) {
            // Si estamos en la última página, vamos a la primera
            if (pagerState.currentPage < items.size - 1) {
                pagerState.animateScrollToPage(pagerState.currentPage + 1)
            } else {
                pagerState.animateScrollToPage(0)
            }
        }
    }
}
