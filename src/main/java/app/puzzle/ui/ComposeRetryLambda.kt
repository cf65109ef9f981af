package app.puzzle.ui

import androidx.compose.runtime.Composable
import app.data.dao.PuzzleFileBean

class ComposeRetryLambda private constructor(
    // 0 recomposes the home recent item, any other value the my-items entry.
    private val variant: Int,
    private val itemindex: Int,
    private val showNewBadge: Boolean,
    private val item: PuzzleFileBean
) {

    /**
     * The two constructors differ only in argument order: (index, showNewBadge, item) selects
     * variant 1, and (index, item, showNewBadge) selects variant 0.
     */
    constructor(itemindex: Int, showNewBadge: Boolean, item: PuzzleFileBean) : this(1, itemindex, showNewBadge, item)

    constructor(itemindex: Int, item: PuzzleFileBean, showNewBadge: Boolean) : this(0, itemindex, showNewBadge, item)

    @Composable
    fun invoke() {
        when (variant) {
            0 -> HomeRecentItemCompose.composeRecentItem(itemindex, item, showNewBadge)
            else -> MyItemsCompose(itemindex, item, showNewBadge)
        }
    }
}
