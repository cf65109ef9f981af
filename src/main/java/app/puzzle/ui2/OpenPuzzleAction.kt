package app.puzzle.ui2

import android.content.Context
import app.data.dao.PuzzleFileBean
import unnamed.PlayRouter
import util.CoroutineLauncher

/**
 * Click on a puzzle tile: opens the play screen for [item], tagged with where it was tapped
 * (kind 0 a category list tile, 1 a daily cell, 2 a home banner, 3 a home grid tile). An empty
 * cell (null) opens nothing.
 */
class OpenPuzzleAction(
    private val item: PuzzleFileBean?,
    private val context: Context,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        CoroutineLauncher.clickFeedback()
        if (item == null) return
        val where = when (kind) {
            0 -> "theme_list_item"
            1 -> "daly_item"
            2 -> "home_banner"
            else -> "home_item"
        }
        PlayRouter(28).openPlay(context, item, where)
    }
}
