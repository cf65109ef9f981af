/*
 * Maps a kind number to one of two completion-screen button handlers, both starting with click
 * feedback. The replay path resets the shared launcher bean, saves it through the DAO, and opens
 * PlayActivity2 with "replay".
 */
package app.puzzle.ui2

import com.example.composepuzzle.activity.PlayActivity2
import com.example.composepuzzle.activity.PlayCompleteActivity
import app.data.dao.PuzzleDatabaseHolder
import util.CoroutineLauncher

/**
 * Button actions in PlayCompleteActivity.
 * kind=0 → finish(), otherwise reset the puzzle's progress, replay it and finish().
 */
class PlayCompleteActionLambda(
    private val activity: PlayCompleteActivity,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                CoroutineLauncher.clickFeedback()
                activity.finish()
            }

            else -> {
                CoroutineLauncher.clickFeedback()
                val innerBean = PlayCompleteActivity.launcher.bean
                // When launcher.bean is null, nothing is saved or opened, but the screen still
                // finishes below.
                if (innerBean != null) {
                    innerBean.isStartPlaying = false
                    innerBean.finishedType = 0
                    innerBean.finishedPercent = 0
                    innerBean.puzzleNumber = 0
                    // The update comes before openPlay, so the zeroed progress is stored before
                    // the replay screen starts.
                    PuzzleDatabaseHolder.dao.update(innerBean)
                }
                PlayCompleteActivity.launcher.bean?.let {
                    PlayActivity2.launcher.openPlay(activity, it, "replay")
                }

                activity.finish()
            }
        }
    }
}
