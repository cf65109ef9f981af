/*
 * Holds the arguments for one file-list cell and renders it from a composable invoke(). The two
 * public constructors take the same types and differ only in parameter order, and that order
 * chooses which cell is drawn.
 */
package app.puzzle.ui

import androidx.compose.runtime.Composable
import app.data.dao.PuzzleFileBean

class FileItemComposeLambda private constructor(
    // 0 recomposes the home recent item, any other value the my-items entry.
    private val variant: Int,
    private val index: Int,
    private val showNewBadge: Boolean,
    private val item: PuzzleFileBean
) {

    /**
     * The order (index, showNewBadge, item) gives variant 1, which renders MyItemsCompose.
     */
    constructor(index: Int, showNewBadge: Boolean, item: PuzzleFileBean) : this(1, index, showNewBadge, item)

    /**
     * The order (index, item, showNewBadge) gives variant 0, the home recent item.
     */
    constructor(index: Int, item: PuzzleFileBean, showNewBadge: Boolean) : this(0, index, showNewBadge, item)

    @Composable
    fun invoke() {
        when (variant) {
            0 -> HomeRecentItemCompose.composeRecentItem(index, item, showNewBadge)
            else -> MyItemsCompose(index, item, showNewBadge)
        }
    }
}
