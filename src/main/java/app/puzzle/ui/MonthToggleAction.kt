/*
 * Click handler passed around as a plain function value: it plays click feedback, flips the shared
 * expanded flag, then logs month and year.
 */
package app.puzzle.ui

import androidx.compose.runtime.MutableState
import app.analytics.Analytics
import util.CoroutineLauncher

class MonthToggleAction(val month: Int,val year: Int,val expanded: MutableState<Boolean>) : () -> Unit {
    override fun invoke(): Unit {
        CoroutineLauncher.clickFeedback()
        expanded.value =! expanded.value
        Analytics.logEvent("ui_delay_month", "month" to month,"year" to year)
    }
}
