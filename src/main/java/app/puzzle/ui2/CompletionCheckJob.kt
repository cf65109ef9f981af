package app.puzzle.ui2

import androidx.compose.runtime.State
import com.example.composepuzzle.activity.PlayActivity
import com.example.composepuzzle.activity.PlayCompleteActivity

/**
 * Once every piece of PlayActivity's puzzle is locked: the row is marked completed, the
 * completion screen opens and the play screen closes (the twin of PlayFinishSuspend).
 */
suspend fun CompletionCheckJob(isCompleted: State<Boolean?>, activity: PlayActivity) {
    if (isCompleted.value == true) {
        PlayActivity.currentFile()?.resetAndSave()
        PlayCompleteActivity.launcher.openPlayComplete(activity, PlayActivity.currentFile()!!)
        activity.finish()
    }
}
