package app.puzzle

import android.content.Context
import kotlin.jvm.internal.Ref

/**
 * Lambda action that adds a puzzle piece to the placedPieces list.
 * If the flag is not set, the piece's x-position is recomputed by the view model first.
 *
 * @param startFresh Ref.BooleanRef shared with the caller; decides whether the x-position is recomputed
 * @param puzzleState The individual puzzle piece state
 * @param viewModel The ViewModel containing the placedPieces list
 * @param context Android context passed on to the offset computation
 */
class ImageAddAction(
    private val startFresh: Ref.BooleanRef,
    private val puzzleState: PuzzlePiece,
    private val viewModel: PuzzleViewModel2,
    private val context: Context
) : Function0<Unit> {

    /**
     * The position is written before the add, so anyone observing placedPieces sees the recomputed
     * x-position.
     */
    override fun invoke() {
        // If the flag is not set, compute a new x-offset
        if (!startFresh.element) {
            // Inside this branch the flag is always false, so computeNextOffset always receives 0f
            // and false as its last two arguments.
            puzzleState.xPosition.value =
                viewModel.computeNextOffset(context, puzzleState, 0f, startFresh.element)
        }

        // Add the piece to the placed pieces list in every case
        viewModel.placedPieces.add(puzzleState)
    }
}
