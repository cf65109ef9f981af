package app.puzzle.ui2

import com.example.composepuzzle.activity.CategoryListActivity
import util.CoroutineLauncher

/**
 * Actions for CategoryListActivity.
 *
 * kind=0 reads the "categoryId" extra, kind=1 reads the "categoryName" extra,
 * any other kind plays the click sound and finishes the activity.
 */
class CategoryIntentLambda(
    private val activity: CategoryListActivity,
    private val kind: Int
) : () -> Any? {
    /**
     * Kind 0 and 1 return null when the extra is absent. Every other kind returns Unit after
     * closing the screen.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> activity.intent.getStringExtra("categoryId")

        1 -> activity.intent.getStringExtra("categoryName")

        else -> { CoroutineLauncher.clickFeedback(); activity.finish(); Unit }
    }
}
