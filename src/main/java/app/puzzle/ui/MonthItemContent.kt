/*
 * Lays out a month's PuzzleFileBean entries two per row inside an AnimatedVisibility scope. The
 * list is read from a State, so assigning a new list recomposes the rows.
 */
package app.puzzle.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.data.dao.PuzzleFileBean

class MonthItemContent(
    private val monthDays: State<List<PuzzleFileBean>>,
) {
    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        // chunked(2) pairs the entries in order, so five entries give the rows [0,1], [2,3] and
        // [4].
        val chunked = monthDays.value.chunked(2)
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
        ) {
            chunked.forEach {
                var first: PuzzleFileBean? = null
                var second: PuzzleFileBean? = null
                try {
                    // getOrNull returns null past the end of the chunk, so with an odd count the
                    // last row's second entry is null.
                    first = it.getOrNull(0)
                    second = it.getOrNull(1)
                } catch (e: Exception) {
                }

                // The spacer comes before each row, including the first, so the column begins 16
                // dp down.
                Spacer(modifier = Modifier.height(16.dp))
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // DayItemsCompose is called for both slots, 14 dp apart, even when second is
                    // null.
                    DayItemsCompose(first)
                    Spacer(modifier = Modifier.width(14.dp))
                    DayItemsCompose(second)
                }
            }
        }
    }
}
