package app.puzzle

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import app.puzzle.ui2.ClickAction
import app.puzzle.ui2.DragGestureHandler

/**
 * Coroutine that handles drag gesture detection for a puzzle piece.
 * Any exception thrown while detecting gestures is printed and swallowed.
 *
 * @param puzzleState The individual puzzle piece state
 * @param viewModel The ViewModel passed on to the drag-end action
 */
class PuzzleDragCoroutine(
    private val puzzleState: PuzzlePiece,
    private val viewModel: PuzzleViewModel
) : suspend (PointerInputScope) -> Unit {

    override suspend fun invoke(pointerInputScope: PointerInputScope) {
        try {
            // detectDragGestures suspends until this pointer input scope is cancelled. The
            // arguments follow the library's positional order: start, end, cancel, then drag.
            pointerInputScope.detectDragGestures(
                NoOpOffsetCallback,  // onDragStart
                ClickAction(4, puzzleState, viewModel)::performAction,  // onDragEnd
                NoOpLambda,  // onDragCancel - no-op
                DragGestureHandler(puzzleState, 2)  // onDrag - updates the piece while it is dragged
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
