/*
 * Adapts one three-argument function to several callers, and kind picks the behavior. For kind 0,
 * it renders a home list item through a composable lambda. For any other kind, it returns a
 * function object built from target. Target must match what kind expects, or the casts throw.
 */
package app.puzzle.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.data.dao.PuzzleFileBean
import app.data.repository.PuzzleRepository
import app.data.source.PuzzleSource
import app.puzzle.PuzzleCallbackLambda
import app.puzzle.grid.PuzzleGridContent
import app.puzzle.ui.HomeBannerCompose.HomeBannerItem
import app.puzzle.ui.HomeBannerCompose.HomeBannerItemExtra

class PuzzleItemLambda(private val target: Any,private val kind: Int): (Any?, Any?, Any?) -> Any? {
    // Home list item: indexes from 3 on show the extra item, lower ones the entry of the list
    @Suppress("UNCHECKED_CAST")
    private val itemContent: @Composable (Int) -> Unit = { index ->
        if (index >= 3) {
            HomeBannerItemExtra()
        } else {
            // With kind 0, target must be a list holding at least index + 1 entries. Index 1 shows
            // list[1], and index 5 shows the extra item.
            val list = target as SnapshotStateList<PuzzleFileBean>
            HomeBannerItem(list[index], index)
        }
    }

    /**
     * Kind 1 gives PuzzleGridContent(p3, source, null, 4). Every other non-zero kind gives
     * PuzzleCallbackLambda(2, repository, p2).
     */
    private fun createAction(p2: Any?, p3: Any?): Function1<*, *> {
        return when (kind) {
            1 -> PuzzleGridContent(p3, target as PuzzleSource, null, 4)
            else -> PuzzleCallbackLambda(2, target as PuzzleRepository, p2)
        }
    }

    /**
     * For kind 0, p1 is the item index, p2 the Composer and p3 the change flags.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        return when(kind) {
            0 -> {
                // The composable lambda is invoked with the caller's composer and change flags
                @Suppress("UNCHECKED_CAST")
                (itemContent as ComposableLambda).invoke((p1 as Number).toInt(), p2 as Composer, (p3 as Number).toInt())
                // Rendering has no result, so Unit is returned.
                Unit
            }
            else -> createAction(p2,p3)
        }
    }
}
