package app.puzzle.ui2

import android.content.Context
import com.example.composepuzzle.activity.PlayActivity
import com.jigfungame.jigsaw.puzzle.R
import util.CoroutineLauncher

/**
 * Button actions in PlayActivity that play a sound and then animate the pieces.
 *
 * kind=0 → R.raw.m_puzzle_clean, animatePieces(..., false)
 * kind=1 → R.raw.m_puzzle_keep_edget, animatePieces(..., true)
 */
class PlaySoundActionLambda(
    private val activity: PlayActivity,
    private val context: Context,
    private val boardHeight: Int,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        // The sound always plays, but pieces animate only while both isStarted and piecesReady
        // are true. The kinds differ only in the sound and the last animatePieces argument.
        when (kind) {
            0 -> {
                CoroutineLauncher.playSound(R.raw.m_puzzle_clean)
                if (activity.viewModel.isStarted.value == true && activity.viewModel.piecesReady.value == true) {
                    activity.viewModel.animatePieces(context, boardHeight.toFloat(), false)
                }
            }

            else -> {
                CoroutineLauncher.playSound(R.raw.m_puzzle_keep_edget)
                if (activity.viewModel.isStarted.value == true && activity.viewModel.piecesReady.value == true) {
                    activity.viewModel.animatePieces(context, boardHeight.toFloat(), true)
                }
            }
        }
    }
}
