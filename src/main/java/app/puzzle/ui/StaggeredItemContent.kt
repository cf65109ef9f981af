/*
 * Draws one puzzle file cell and marks even indexes as tall, so cells alternate: index 0 is tall
 * and 1 is short.
 */
package app.puzzle.ui

import androidx.compose.runtime.Composable
import app.data.dao.PuzzleFileBean

@Composable
fun StaggeredItemContent(
    items: List<PuzzleFileBean>,
    index: Int,
    page: Int,
) {
    val item = items[index]
    var isTall: Boolean
    try {
        isTall = index % 2 == 0
    } catch (e: Exception) {
        e.printStackTrace()
        isTall = true
    }
    app.puzzle.ui.MyItemsCompose(page, item, isTall)
}
