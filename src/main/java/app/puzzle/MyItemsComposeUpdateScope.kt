package app.puzzle

import android.content.Context
import kotlin.jvm.internal.Ref

/**
 * Runs when a piece sent back by Clean or Edges reaches the tray row: it joins the row, and the
 * solved count is refreshed.
 */
class MyItemsComposeUpdateScope(
    private val startFresh: Ref.BooleanRef,
    private val piece: PuzzlePiece,
    private val viewModel: PuzzleViewModel2,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        startFresh.element = false
        if (!viewModel.placedPieces.contains(piece)) viewModel.placedPieces.add(piece)
        viewModel.refreshSolvedState()
    }
}
