/*
 * Runs one of two actions chosen by kind, both sharing one state holder: kind 0 logs an event,
 * refreshes the daily content and flips the Boolean in the state. Any other kind refreshes and
 * then opens the PuzzleFileBean held in that state, if one is set.
 */
package app.puzzle.ui2

import android.content.Context
import androidx.compose.runtime.MutableState
import app.analytics.Analytics
import util.CoroutineLauncher
import app.data.dao.PuzzleFileBean

internal class DailyToggleCallback(
    stateHolder: MutableState<*>,
    private val context: Context,
    private val kind: Int,
) : Function0<Unit> {
    @Suppress("UNCHECKED_CAST")
    private val visibleState = stateHolder as MutableState<Any?>

    override fun invoke() {
        when (kind) {
            0 -> {
                Analytics.logEvent("function_original")
                try {
                    CoroutineLauncher.refreshDaily()
                    // The flip runs only after refreshDaily returns. A throw there, or a
                    // non-Boolean value, skips it and is printed only when the package name
                    // contains "example".
                    visibleState.value = !(visibleState.value as Boolean)
                } catch (e: Exception) {
                    if (context.packageName.contains("example")) e.printStackTrace()
                }
            }

            else -> {
                CoroutineLauncher.refreshDaily()
                val item = visibleState.value as PuzzleFileBean?
                if (item != null) {
                    CoroutineLauncher.openPuzzle(context, item, "daly_top")
                }
            }
        }
    }
}
