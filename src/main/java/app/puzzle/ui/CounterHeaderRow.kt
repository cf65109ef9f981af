/*
 * Draws a left-aligned header row with a 26dp gap, an 8dp dot, a 16dp gap and the label "Puzzle
 * N", where N is the size of the filtered list. The dot uses the green drawable on page 0 and the
 * orange one on any other page. Because filterState.value is read inside the row, the row
 * recomposes whenever that state's list changes.
 */
package app.puzzle.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.data.dao.PuzzleFileBean
import com.jigfungame.jigsaw.puzzle.R

@Composable
internal fun CounterHeaderRow(
    page: Int,
    filterState: State<List<PuzzleFileBean>>
) = Row(
    modifier = Modifier.padding(bottom = 15.dp),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically,
) {
    Spacer(Modifier.width(26.dp))
    Image(
        painter = painterResource(
            id = if (page == 0) {
                R.drawable.puzzle_cirle_green
            } else {
                R.drawable.puzzle_circle_orange
            },
        ),
        contentDescription = null,
        modifier = Modifier.size(8.dp)
    )
    Spacer(Modifier.width(16.dp))
    // The colour is ARGB white with alpha 0xC2, which is 194 of 255, or about 76% opacity.
    Text(
        text = "Puzzle ${filterState.value.size}",
        color = Color(0xC2FFFFFF),
        fontSize = 14.sp,
    )
}
