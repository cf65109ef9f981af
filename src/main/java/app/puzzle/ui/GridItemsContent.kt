/*
 * Renders one square grid cell from a puzzle list. The instance holds the mode, the list and the
 * shared selection list, and callers invoke it inside a LazyGridItemScope with an index. Each cell
 * fills the width, keeps a 1:1 aspect ratio and uses SelectionToggleAction, built from the
 * selection, the piece and the mode, as its click handler. Mode 0 draws PuzzleItemContent and any
 * other mode draws PuzzleImageContent.
 */
package app.puzzle.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import app.puzzle.PuzzlePiece

internal class GridItemsContent(
    private val mode: Int,
    private val puzzles: List<PuzzlePiece>,
    private val selectedPuzzles: SnapshotStateList<PuzzlePiece>,
) {
    @Composable
    operator fun LazyGridItemScope.invoke(index: Int) {
        val itemModifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1f)
            .clickable(
                onClick = SelectionToggleAction(
                    selectedPuzzles,
                    puzzles[index],
                    mode
                )
            )
        // BoxWithConstraints supplies the BoxWithConstraintsScope that PuzzleItemContent is
        // declared on.
        BoxWithConstraints(modifier = itemModifier) {
            when (mode) {
                0 -> PuzzleItemContent(
                    puzzles[index],
                    selectedPuzzles,
                )

                else -> PuzzleImageContent(
                    puzzles[index],
                    selectedPuzzles,
                )
            }
        }
    }
}
