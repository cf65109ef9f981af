/*
 * A no-argument callback whose behavior is chosen by an action code. The code selects between
 * scrolling a pager, opening a puzzle, or building an array of descriptors. The generic fields
 * page, target and extra change meaning with the action code and are cast to the needed type only
 * inside invoke.
 */
package app.puzzle.ui2

import android.content.Context

import androidx.compose.foundation.pager.PagerState

import util.CoroutineLauncher
import app.data.dao.PuzzleFileBean
import app.descriptor.DescriptorKind
import app.descriptor.ElementDescriptor
import app.json.JsonTypes
import app.keys.ItemKeyFactory
import app.serialinfo.ClassSerialInfo

import kotlinx.coroutines.CoroutineScope

/**
 * 按 [action] 执行的无参回调：翻页、打开拼图，或为每个元素名生成描述符数组。
 */
class PageActionLambda(
    /** 翻页时为目标页；打开拼图时 0 表示进行中，其余表示已完成；生成描述符时为元素个数 */
    val page: Int,
    val target: Any,
    val action: Int,
    val extra: Any,
) : () -> Any {

    /**
     * Packs a page-scroll callback: the scope goes into target and the pager state into extra.
     */
    constructor(coroutineScope: CoroutineScope, pagerState: PagerState, page: Int) :
        this(page, coroutineScope, ACTION_SCROLL_TO_PAGE, pagerState)

    override fun invoke(): Any {
        // Any code other than 0 or 1 builds descriptors. It makes page entries, each named target,
        // a dot, then the i-th element name: target "Foo" with names [a, b] and page 2 gives
        // "Foo.a" and "Foo.b". page must not exceed the number of element names.
        return when (action) {
            ACTION_SCROLL_TO_PAGE -> {
                CoroutineLauncher.clickFeedback()
                // Runs scrollToPage inside the captured scope, so the suspend scroll happens off
                // this non-suspending callback.
                CoroutineLauncher.launch(
                    target as CoroutineScope, null, 0,
                    { scrollToPage(extra as PagerState, page) }, 3,
                )
                Unit
            }
            ACTION_OPEN_PLAY -> {
                CoroutineLauncher.clickFeedback()
                // For this action, page is a flag: 0 picks the in-progress item id, and any other
                // value picks the completed one.
                val id = if (page == 0) {
                    "my_progressing_item"
                } else {
                    "my_completed_item"
                }
                CoroutineLauncher.openPuzzle(extra as Context, target as PuzzleFileBean, id)
                Unit
            }
            else -> Array(page) { i ->
                JsonTypes.buildDescriptor(
                    (target as String) + "." + (extra as ClassSerialInfo).elementNames[i],
                    DescriptorKind.ENTRY,
                    arrayOf<ElementDescriptor>(),
                    ItemKeyFactory.DEFAULT,
                )
            }
        }
    }

    companion object {
        const val ACTION_SCROLL_TO_PAGE = 0
        const val ACTION_OPEN_PLAY = 1
    }
}
