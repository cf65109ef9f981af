package app.puzzle.ui2

import android.content.Context
import app.puzzle.PuzzlePiece
import com.example.composepuzzle.activity.PlayActivity
import com.jigfungame.jigsaw.puzzle.R
import util.CoroutineLauncher

/**
 * Tip button action in PlayActivity: uses one tip on a random piece lying in the play area.
 */
class TipActionLambda(
    private val activity: PlayActivity,
    private val context: Context,
    private val screenWidth: Int,
    private val boardHeight: Int
) : () -> Unit {
    override fun invoke() {
        CoroutineLauncher.playSound(R.raw.m_puzzle_tip)

        // A tip is only spent while both flags are true and tipCount is positive. tipCount must
        // not be null here or the !! throws.
        if (activity.viewModel.isStarted.value == true && activity.viewModel.piecesReady.value == true) {
            if (activity.viewModel.tipCount.value!! > 0) {
                activity.viewModel.tipCount.value = activity.viewModel.tipCount.value!! - 1

                activity.viewModel.placedPieces.let { pieces ->
                    if (pieces.isNotEmpty()) {

                        // 筛选出在屏幕可视区域内的拼图块
                        val visiblePieces = mutableListOf<PuzzlePiece>()
                        for (piece in pieces) {
                            // Pieces left of the play area are skipped.
                            if (!(piece.xPosition.value!! >= 0f)) continue
                            // the scan stops at the first piece beyond the right edge
                            if (piece.xPosition.value!! > screenWidth - piece.scaledWidth) break
                            visiblePieces.add(piece)
                        }

                        // When no piece qualifies, the tip count has still been decremented.
                        if (visiblePieces.isNotEmpty()) {

                            val target = visiblePieces.random()
                            // The index is taken before removal, because indexOf returns -1 once
                            // the piece is gone.
                            val indexToRemove = pieces.indexOf(target)


                            pieces.remove(target)

                            activity.viewModel.updateOffsets(indexToRemove, target)
                            activity.viewModel.snapToBounds(
                                context,
                                boardHeight,
                                screenWidth
                            )
                            // alpha takes zCounter only after this increment.
                            activity.viewModel.zCounter += 0.00001f
                            target.alpha.value = activity.viewModel.zCounter
                            // The piece stops taking input before it starts returning to its
                            // origin.
                            target.interactive = false
                            target.returnToOrigin(ClickAction(5, activity.viewModel, null)::performAction)
                        }
                    }
                }
            }
        }
    }
}
