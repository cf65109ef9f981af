/*
 * When the back-confirmation state equals 2, logs the back-dialog event, flushes analytics and
 * finishes the activity. Any other value does nothing.
 */
package app.puzzle.ui2

import androidx.compose.runtime.MutableState

import app.analytics.Analytics

import com.example.composepuzzle.activity.PlayActivity2

/**
 * 返回确认弹窗状态为 2 时记录事件并关闭页面。
 */
suspend fun PlayBackDialogSuspend(
    showBackDialog: MutableState<Int>,
    localActivity: PlayActivity2,
) {
    if (showBackDialog.value == 2) {
        Analytics.logEvent("ui_play_back_dialog")
        Analytics.flush()
        localActivity.finish()
    }
}
