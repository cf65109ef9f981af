/*
 * Connects drag gestures on the puzzle surface to three handlers, one for drag start, one for drag
 * end and one for each movement. Each handler is built from the shared state: the view model, the
 * zoom and pan values, both piece lists and the dragged-piece holder. All three receive dragState,
 * so they coordinate through that one holder.
 */
package app.puzzle

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import app.puzzle.ui.DragOffsetLambda
import app.puzzle.ui2.ClickAction

class PieceDragListener(
    private val viewModel: PuzzleViewModel,
    private val scaleState: MutableState<Float>,
    private val offsetXState: MutableState<Float>,
    private val offsetYState: MutableState<Float>,
    private val playedPieces: SnapshotStateList<PuzzlePiece>,
    private val bottomPieces: SnapshotStateList<PuzzlePiece>,
    private val dragState: MutableState<PuzzlePiece?>
) : PointerInputEventHandler {
    /**
     * Compose calls this for each pointer input session, and it suspends inside detectDragGestures
     * while gestures are tracked.
     */
    override suspend fun PointerInputScope.invoke() = detectDrags()

    suspend fun PointerInputScope.detectDrags() {
        // Fresh handler objects are made on every call, so only the MutableState and list objects
        // persist between sessions.
        detectDragGestures(
            onDragStart = HintDropHandler(
                viewModel,
                scaleState,
                offsetXState,
                offsetYState,
                playedPieces,
                bottomPieces,
                dragState
            ),
            onDragEnd = ClickAction(dragState, viewModel)::performAction,
            onDrag = DragOffsetLambda(dragState, scaleState)
        )
    }

}
