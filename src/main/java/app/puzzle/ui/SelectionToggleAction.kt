/*
 * A click handler that plays click feedback, then adds item to selection if it is absent or
 * removes it if present, so repeated clicks flip its membership. Both branches of mode run the
 * same steps, so every mode value gives this toggle.
 */
package app.puzzle.ui

import androidx.compose.runtime.snapshots.SnapshotStateList
import app.puzzle.PuzzlePiece
import util.clickFeedback

class SelectionToggleAction(
    private val selection: SnapshotStateList<PuzzlePiece>,
    private val item: PuzzlePiece,
    private val mode: Int
) : () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> {
                clickFeedback()
                if (selection.contains(item)) {
                    selection.remove(item)
                } else {
                    selection.add(item)
                }
            }
            else -> {
                clickFeedback()
                if (selection.contains(item)) {
                    selection.remove(item)
                } else {
                    selection.add(item)
                }
            }
        }
    }
}
