/*
 * Loads the puzzle stored for today into dateState. It reads the current year, month and day, has
 * CoroutineLauncher refresh the daily puzzle, then writes the DAO's result for that date into the
 * state. An exception leaves the state unchanged.
 */
package app.puzzle.ui

import androidx.compose.runtime.MutableState
import app.data.dao.PuzzleDatabaseHolder
import app.data.dao.PuzzleFileBean
import kotlinx.coroutines.CoroutineScope
import util.CoroutineLauncher
import java.util.Calendar

class CurrentDateEffect(private val dateState: MutableState<PuzzleFileBean?>) {
    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            // Calendar.MONTH counts from 0, so 1 is added; in March the query receives 3.
            val (year, month, day) = Calendar.getInstance().let {
                Triple(
                    it.get(Calendar.YEAR),
                    it.get(Calendar.MONTH) + 1,
                    it.get(Calendar.DATE)
                )
            }

            // Today gets a puzzle first when it has none.
            CoroutineLauncher.refreshDaily()
            dateState.value = PuzzleDatabaseHolder.getDao().queryByDate(year, month, day)

        } catch (e: Exception) {
        }
    }
}
