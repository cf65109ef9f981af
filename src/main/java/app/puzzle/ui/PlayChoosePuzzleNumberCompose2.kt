/*
 * Draws a quantity picker for puzzle piece counts, with six counts from 36 to 400 laid out as
 * flags, a track with markers, and number labels. Each flag and label is lit when its count is at
 * most the current level's total. A horizontal fill on the track follows cursorX. The drag and tap
 * handlers on the Column share the cursorX, isStart and columnWidth state with that fill, so
 * moving the cursor redraws the bar on recomposition.
 */
package app.puzzle.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.puzzle.PuzzleViewModel
import app.puzzle.ui2.PuzzleLayoutCallback
import com.jigfungame.jigsaw.puzzle.R

@Composable
fun PlayChoosePuzzleNumberCompose2(
    viewModel: PuzzleViewModel
) {
    val density = LocalDensity.current
    val blockSize = 28.dp
    // Converted with the current density, so at density 2 the 28dp block is 56px, and totalInsetPx
    // (two blocks) is 112px.
    val blockSizePx = with(density){blockSize.toPx()}
    val totalInsetPx = with(density){(blockSize * 2).toPx()}
    // Starts at 0, so the first frame's filledWidth is negative and the fill is drawn at 0dp.
    val cursorX = remember { mutableStateOf(0f) }
    val isStart = remember { mutableStateOf(false) }
    val columnWidth = remember { mutableStateOf(0f) }
    val scope = rememberCoroutineScope()

    // A new handler is built on every recomposition, but the gesture blocks below keep only the
    // first one. The trailing 0 is passed through unchanged.
    val dragUpdate = NumberDragHandler(blockSizePx, columnWidth, totalInsetPx, viewModel, cursorX, 0)

    Text("QTY", modifier = Modifier.padding(horizontal = 18.5.dp, vertical = 6.dp),color = Color.White,fontSize = 10.sp)

    // Both pointerInput blocks use Unit as key, so they start once and keep the objects passed at
    // first composition; onGloballyPositioned writes the column's size into columnWidth for
    // NumberDragHandler.
    Column(modifier = Modifier.fillMaxWidth()
        .pointerInput(Unit) { DragDetectSuspendLambda(isStart, dragUpdate, cursorX)(this) }
        .pointerInput(Unit, NumberTapGestureHandler(dragUpdate, scope, isStart, cursorX))
        .onGloballyPositioned { PuzzleLayoutCallback(columnWidth, 4)(it) }, verticalArrangement = Arrangement.Top) {
        Row(modifier = Modifier.padding(horizontal = 17.dp).fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            // A flag is lit when the count is at most the chosen level's count. This needs a level
            // to be set, since the !! throws otherwise.
            listOf(36, 64, 100, 144, 225, 400).forEach { number ->
                if (number != 36) Spacer(Modifier.weight(1f))
                Image(
                    painter = painterResource(if (number <= viewModel.level.value!!.total) R.drawable.puzzle_play_selected_number_flag else R.drawable.puzzle_play_unselected_number_flag),
                    modifier = Modifier.size(22.dp), contentDescription = null
                )
            }
        }
        Spacer(modifier = Modifier.height(7.dp))
        // The 23dp padding plus the inner Spacer's 5dp puts the track 28dp (one blockSize) in from
        // the Column's edges. This matches the blockSizePx subtracted for the fill below.
        Box(modifier = Modifier.padding(horizontal = blockSize - 5.dp).fillMaxWidth().height(10.dp)){
            Spacer(modifier = Modifier.padding(horizontal = 5.dp).align(Alignment.Center)
                .fillMaxWidth().height(5.dp).background(color = Color(0x33FFFFFF), shape = RoundedCornerShape(2.5.dp)))
            // Filled part of the track up to the cursor
            val filledWidth = cursorX.value - blockSizePx
            // Example at density 2: cursorX 156px gives filledWidth 100px, which converts back to
            // 50dp. Any cursorX at or left of the track start gives 0dp.
            Spacer(modifier = Modifier.padding(horizontal = 5.dp).align(Alignment.CenterStart)
                .width(if (filledWidth > 0) with(LocalDensity.current) { filledWidth.toDp() } else 0.dp )
                .height(5.dp)
                .background(color = Color(0xFF6A57F8), shape = RoundedCornerShape(2.5.dp)))
            // The six markers use the same weight spacing as the flags and labels, so they spread
            // across the same width.
            Row(modifier = Modifier.fillMaxSize(),horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top){
                (0 until 6).forEach { item ->
                    if (item != 0) Spacer(Modifier.weight(1f))
                    Image(painter = painterResource(R.drawable.puzzle_play_number_progress_position), contentDescription = null, modifier = Modifier.fillMaxHeight(), contentScale = ContentScale.FillHeight)
                }
            }
        }
        Spacer(modifier = Modifier.height(7.dp))
        Row(modifier = Modifier.padding(horizontal = 13.dp).fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            listOf(36, 64, 100, 144, 225, 400).forEach { number ->
                if (number != 36) Spacer(Modifier.weight(1f))
                // Each label cell has a fixed 30dp width so all six columns line up. For 36, the
                // weighted Spacer pushes the text to the cell's right edge, after the 14dp icon.
                Row(modifier = Modifier.width(30.dp).height(14.dp), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
                    if (number == 36) {
                        Image(painter = painterResource(R.drawable.puzzle_play_puzzle_flag), contentDescription = null, modifier = Modifier.size(14.dp))
                        Spacer(Modifier.weight(1f))
                    }
                    // Uses the same rule as the flags. With a level total of 100, the labels 36,
                    // 64 and 100 are white and the rest are dimmed.
                    Text(
                        number.toString(),
                        color = if (number <= viewModel.level.value!!.total) Color.White else Color(0xA1FFFFFF),
                        fontSize = 12.sp
                    )
                }
            }
        }
    }
}
