/*
 * When the back-confirmation state is 2, logs and flushes the back-dialog event. It then copies
 * the given pieces into the activity's item list and finishes the activity.
 */
package app.puzzle.ui2

import app.puzzle.PuzzlePiece
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

import app.analytics.Analytics

import com.example.composepuzzle.activity.PlayActivity2

/**
 * 返回确认弹窗状态为 2 时记录事件，用 [items] 替换页面的列表并关闭页面。
 */
suspend fun PlayBackClearSuspend(
    showBackDialog: MutableState<Int>,
    localActivity: PlayActivity2,
    items: SnapshotStateList<PuzzlePiece>,
) {
    if (showBackDialog.value == 2) {
        Analytics.logEvent("ui_play_back_dialog")
        Analytics.flush()
        // Clearing then adding refills the existing list object instead of assigning a new one.
        localActivity.mutableItems.clear()
        localActivity.mutableItems.addAll(items)
        localActivity.finish()
    }
}
