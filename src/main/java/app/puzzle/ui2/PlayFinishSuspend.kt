/*
 * On a finished puzzle, resets and saves it, opens the completion page for it, and closes the play
 * page.
 */
package app.puzzle.ui2

import androidx.compose.runtime.State

import com.example.composepuzzle.activity.PlayActivity2
import com.example.composepuzzle.activity.PlayCompleteActivity

/**
 * 拼图完成时重置当前拼图，打开完成页并关闭当前页面。
 */
suspend fun PlayFinishSuspend(isFinish: Boolean?, localActivity: PlayActivity2) {
    // Both null and false skip everything.
    if (isFinish == true) {
        PlayActivity2.launcher.bean?.resetAndSave()
        // The bean must still be non-null here after the reset.
        PlayCompleteActivity.launcher.openPlayComplete(localActivity, PlayActivity2.launcher.bean!!)
        localActivity.finish()
    }
}
