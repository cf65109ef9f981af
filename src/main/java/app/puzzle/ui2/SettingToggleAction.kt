/*
 * A settings click handler: one instance per control, holding its state and an action code that
 * picks how the state changes. Most codes give click feedback and then set a constant or toggle
 * 0/1. The music and multi-select codes flip a Boolean, log it, and persist it to shared
 * preferences.
 */
package app.puzzle.ui2

import androidx.compose.runtime.MutableState

import app.analytics.Analytics
import util.CoroutineLauncher

import com.example.composepuzzle.base.AppApplication

/**
 * 设置页各开关/选项的点击回调，按 [action] 更新 [state]。
 */
class SettingToggleAction(stateHolder: MutableState<*>, val action: Int) :
    () -> Unit {
    /**
     * Each action expects a particular value type: Number for the 0/1 toggles and for 8, and
     * Boolean for codes 3, 6, 7 and 11.
     */
    @Suppress("UNCHECKED_CAST")
    val state = stateHolder as MutableState<Any>

    override fun invoke() {
        when (action) {
            // Any non-zero value becomes 0, so a value of 2 turns into 0, not 1.
            0 -> state.value = if ((state.value as Number).toInt() == 0) 1 else 0
            1 -> state.value = 0
            2 -> {
                CoroutineLauncher.clickFeedback()
                state.value = 0
            }
            3 -> {
                CoroutineLauncher.clickFeedback()
                state.value = false
            }
            // This is the same toggle as code 0, but with click feedback first.
            4, 5 -> {
                CoroutineLauncher.clickFeedback()
                state.value = if ((state.value as Number).toInt() == 0) 1 else 0
            }
            // The new value is read back after the flip, and both the log entry and the stored
            // "sound" flag use it. apply() writes to disk asynchronously.
            ACTION_MUSIC -> {
                state.value = !(state.value as Boolean)
                Analytics.logEventWithParam("setting_music", "open" to (state.value as Boolean))
                val enabled = state.value as Boolean
                val context = AppApplication.context
                context.getSharedPreferences("v2__sssp", 0).edit().putBoolean("sound", enabled).apply()
            }
            // This is like the music case, but it stores the flag under "MultiSelect" before
            // logging it.
            ACTION_MULTI_SELECT -> {
                state.value = !(state.value as Boolean)
                val enabled = state.value as Boolean
                val context = AppApplication.context
                context.getSharedPreferences("v2__sssp", 0).edit().putBoolean("MultiSelect", enabled).apply()
                Analytics.logEventWithParam("setting_multi", "open" to (state.value as Boolean))
            }
            // 0 -> 1 -> 2，到 2 后不再变化
            8 -> if ((state.value as Number).toInt() == 0) {
                state.value = 1
            } else if ((state.value as Number).toInt() == 1) {
                state.value = 2
            }
            9 -> {
                CoroutineLauncher.clickFeedback()
                state.value = 0
            }
            10 -> {
                CoroutineLauncher.clickFeedback()
                state.value = 2
            }
            11 -> {
                CoroutineLauncher.clickFeedback()
                state.value = false
            }
            else -> {
                // Any unlisted code, such as 12, ends here and gets feedback plus the 0/1 toggle.
                CoroutineLauncher.clickFeedback()
                state.value = if ((state.value as Number).toInt() == 0) 1 else 0
            }
        }
    }

    companion object {
        const val ACTION_MUSIC = 6
        const val ACTION_MULTI_SELECT = 7
    }
}
