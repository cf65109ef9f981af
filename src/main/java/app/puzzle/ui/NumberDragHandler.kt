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
 * level's position. offsetState holds the position plus step.
 */
internal class NumberDragHandler(
    private val step: Float,
    private val range: MutableState<Float>,
    private val minValue: Float,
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
        val current = offset - step
        // Splits the range into tenths. Each level after the first owns a band two tenths wide:
        // [1,3), [3,5), [5,7), [7,9), and 9 or more.
        val segment = (range.value - minValue) / 10f
        if (mode == 0) {
            if (current < segment) {
                // Without a tap (during a drag) the offset is left alone and only the level is
                // updated.
                if (tap) offset = 0f
                (model as PuzzleViewModel).level.value = PuzzleLevels.PIECES_36
            } else if (current >= segment && current < segment * 3f) {
                // Snaps to the middle of the band. For example, range 110 and minValue 10 give
                // segment 10. Offset 35 with step 5 gives current 30, so tapping sets offset to 40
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
                // The last level snaps to range.value, not to segment * 10.
                if (tap) offset = range.value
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
                if (tap) offset = range.value
                (model as PuzzleViewModel2).level.value = PuzzleLevels.PIECES_400
            }
        }
        // Adds step back, because every snap target above is measured without it.
        if (tap) offset += step
    }
}
