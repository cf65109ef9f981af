package app.puzzle.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

/**
 * Captures the column arguments (year, month, expanded) so DalyMonthItemCompose can be passed as a
 * parameterless composable.
 */
class ColumnContentLambda(private val scope: ColumnScope, private val year: Int, private val month: Int, private val expanded: Boolean) {
    @Composable
    operator fun invoke() {
        with(scope) { DalyMonthItemCompose(year, month, expanded) }
    }
}
