package app.puzzle.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import app.puzzle.PuzzleViewModel
import app.puzzle.PuzzleViewModel2
import app.puzzle.data.PuzzleLevels

/**
 * Maps a slider offset to one of six levels. When tap is true, it also snaps the offset to that
 * level's position. offsetState holds the position plus startInset.
 */
internal class NumberDragHandler(
    private val startInset: Float,
    private val columnWidth: MutableState<Float>,
    private val totalInset: Float,
    private val model: ViewModel,
    private val offsetState: MutableState<Float>,
    private val mode: Int,
) : (Boolean) -> Unit {
    /**
     * mode 0 requires model to be a PuzzleViewModel. Any other mode requires PuzzleViewModel2, or
     * the cast throws.
     */
    override fun invoke(tap: Boolean) {
        var offset by offsetState
        val current = offset - startInset
        // Splits the track into tenths. Each level after the first owns a band two tenths wide:
        // [1,3), [3,5), [5,7), [7,9), and 9 or more.
        val segment = (columnWidth.value - totalInset) / 10f
        if (mode == 0) {
            if (current < segment) {
                // Without a tap (during a drag) the offset is left alone and only the level is
                // updated.
                if (tap) offset = 0f
                (model as PuzzleViewModel).level.value = PuzzleLevels.PIECES_36
            } else if (current >= segment && current < segment * 3f) {
                // Snaps to the middle of the band. For example, columnWidth 110 and totalInset 10 give
                // segment 10. Offset 35 with startInset 5 gives current 30, so tapping sets offset to 40
                // and then to 45.
                if (tap) offset = segment * 2f
                (model as PuzzleViewModel).level.value = PuzzleLevels.PIECES_64
            } else if (current >= segment * 3f && current < segment * 5f) {
                if (tap) offset = segment * 4f
                (model as PuzzleViewModel).level.value = PuzzleLevels.PIECES_100
            } else if (current >= segment * 5f && current < segment * 7f) {
                if (tap) offset = segment * 6f
                (model as PuzzleViewModel).level.value = PuzzleLevels.PIECES_144
            } else if (current >= segment * 7f && current < segment * 9f) {
                if (tap) offset = segment * 8f
                (model as PuzzleViewModel).level.value = PuzzleLevels.PIECES_225
            } else if (current >= segment * 9f) {
                // The last level snaps to columnWidth.value, not to segment * 10.
                if (tap) offset = columnWidth.value
                (model as PuzzleViewModel).level.value = PuzzleLevels.PIECES_400
            }
        } else {
            if (current < segment) {
                if (tap) offset = 0f
                (model as PuzzleViewModel2).level.value = PuzzleLevels.PIECES_36
            } else if (current >= segment && current < segment * 3f) {
                if (tap) offset = segment * 2f
                (model as PuzzleViewModel2).level.value = PuzzleLevels.PIECES_64
            } else if (current >= segment * 3f && current < segment * 5f) {
                if (tap) offset = segment * 4f
                (model as PuzzleViewModel2).level.value = PuzzleLevels.PIECES_100
            } else if (current >= segment * 5f && current < segment * 7f) {
                if (tap) offset = segment * 6f
                (model as PuzzleViewModel2).level.value = PuzzleLevels.PIECES_144
            } else if (current >= segment * 7f && current < segment * 9f) {
                if (tap) offset = segment * 8f
                (model as PuzzleViewModel2).level.value = PuzzleLevels.PIECES_225
            } else if (current >= segment * 9f) {
                if (tap) offset = columnWidth.value
                (model as PuzzleViewModel2).level.value = PuzzleLevels.PIECES_400
            }
        }
        // Adds startInset back, because every snap target above is measured without it.
        if (tap) offset += startInset
    }
}
