/*
 * Draws the confirmation shown when leaving an unfinished puzzle: a fixed-height white panel with
 * a message and two pill-shaped buttons. Cancel only writes 0 into the caller's shared state and
 * leaves the reaction to the caller. Exit finishes the passed activity directly.
 */
package app.puzzle.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.example.composepuzzle.activity.PlayActivity

/**
 * Weighted spacers hand out the vertical space instead of fixed gaps, so the text and the button
 * row keep their natural heights. The rest of the 188dp is split 44:38:24 above, between and below
 * them. If 106dp remain, the spacers get 44, 38 and 24dp.
 */
@Composable
fun ExitGameDialogContent(show: MutableState<Int>, activity: PlayActivity) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(188.dp)
            .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.weight(44f))
        Text(
            modifier = Modifier.align(Alignment.CenterHorizontally),
            color = Color(0xFF333333),
            fontSize = 16.sp,
            text = "The puzzle is not completed yet.\nAre you sure you want to exit?"
        )
        Spacer(modifier = Modifier.weight(38f))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Spacer(modifier = Modifier.width(14.dp))
            // Both buttons have weight 1f, so they share equally what the 14, 20 and 14dp spacers
            // leave: in a 360dp row each button is (360 - 48) / 2 = 156dp wide. Clipping comes
            // before clickable so the press ripple stays inside the rounded shape.
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(28.dp))
                    .weight(1f)
                    .height(44.dp)
                    .background(Color(0xFFF2F4F9), RoundedCornerShape(28.dp))
                    .clickable(onClick = { show.value = 0 })
            ) {
                Text(
                    modifier = Modifier.align(Alignment.Center),
                    color = Color(0xFF514C4C),
                    fontSize = 14.sp,
                    text = "Cancel"
                )
            }
            Spacer(modifier = Modifier.width(20.dp))
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(28.dp))
                    .weight(1f)
                    .height(44.dp)
                    .background(Color(0xFF7E6EFF), RoundedCornerShape(28.dp))
                    .clickable(onClick = { activity.finish() })
            ) {
                Text(
                    modifier = Modifier.align(Alignment.Center),
                    color = Color.White,
                    fontSize = 14.sp,
                    text = "Exit"
                )
            }
            Spacer(modifier = Modifier.width(14.dp))
        }
        Spacer(modifier = Modifier.weight(24f))
    }
}
