package app.puzzle.ui

import androidx.compose.runtime.Composable
import app.data.dao.PuzzleFileBean

@Composable
fun StaggeredItemContent(
    items: List<PuzzleFileBean>,
    index: Int,
    selectedIndex: Int,
) {
    val item = items[index]
    var isStart: Boolean
    try {
        // Even indexes start a pair, so index 0 gives true and index 3 gives false.
        isStart = index % 2 == 0
    } catch (e: Exception) {
        e.printStackTrace()
        isStart = true
    }
    app.puzzle.ui.MyItemsCompose(selectedIndex, item, isStart)
}
