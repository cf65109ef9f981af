/*
 * Draws a piece-count picker: a "QTY" label, then a column holding a row of six flags, a slider
 * track with six evenly spaced markers and a coloured fill, and a row of the six counts. Flags and
 * count labels compare each count with the total of the view model's current level. The fill width
 * is read from mutablePosition. That state is also handed, with selected and columnWidth, to the
 * drag and tap handlers attached to the column, so any change made to it through them redraws the
 * fill. The column's measured width goes to a layout callback that is given the same columnWidth
 * state.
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.puzzle.PuzzleViewModel2
import app.puzzle.ui2.PuzzleLayoutCallback
import app.puzzle.util.dpToPx
import androidx.compose.ui.unit.times
import app.puzzle.util.pxToDp
import com.jigfungame.jigsaw.puzzle.R

@Composable
fun PlayChoosePuzzleNumberCompose(
    viewModel: PuzzleViewModel2,
) {
    // 拼图块数量序列表
    val puzzleNumList = arrayListOf(
        36, 64, 100, 144, 225, 400
    )
    // Every row below is inset so its first and last items are centred 28dp from the column edges:
    // flags 17 + 22/2, labels 13 + 30/2, and the track 23 + 5 of padding.
    val blockSize = 28.dp
    val blockSizePx = blockSize.dpToPx()
    // This is one blockSize on each side, 56dp, converted to pixels; at density 2 it is 112px.
    val totalInsetPx = (2 * blockSize).dpToPx()
    // Pixel position shared by the drag handler, the tap handler and the fill width below. It
    // starts at 0, which draws no fill.
    val mutablePosition = remember {
        mutableStateOf(0f)
    }
    val selected = remember { mutableStateOf(false) }
    val columnWidth = remember { mutableStateOf(0f) }
    val scope = rememberCoroutineScope()
    // One handler instance is passed to both the drag detector and the tap handler, so both work
    // through the same object and state.
    val dragUpdate = NumberDragHandler(blockSizePx, columnWidth, totalInsetPx, viewModel, mutablePosition, 1)
    Text(
        text = "QTY",
        modifier = Modifier.padding(horizontal = 18.5.dp, vertical = 6.dp),
        color = Color.White,
        fontSize = 10.sp
    )
    // Each pointerInput block is keyed on Unit, so it starts once and is not restarted on
    // recomposition. Both blocks see the same pointer events.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .pointerInput(Unit) { DragDetectSuspendLambda(selected, dragUpdate, mutablePosition)(this) }
            .pointerInput(Unit) {
                // Runs the tap handler's invoke inside this pointer-input block, with the handler
                // as receiver.
                with(NumberTapGestureHandler(dragUpdate, scope, selected, mutablePosition)) { invoke() }
            }
            .onGloballyPositioned(remember(columnWidth) { PuzzleLayoutCallback(columnWidth, 4) }::onCoordinates),
        verticalArrangement = Arrangement.Top
    ) {
        // 图标
        Row(
            modifier = Modifier
                .padding(horizontal = 17.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {

            // A flag is selected for every count up to the level's total; with a total of
            // 100, the flags for 36, 64 and 100 are selected.
            puzzleNumList.forEachIndexed { index, num ->
                if (index != 0) {
                    // Weighted spacers split the free width equally. The first flag sits at the
                    // start, the last at the end, and the six are evenly spaced.
                    Spacer(modifier = Modifier.weight(1f))
                }
                // The !! requires the view model's level to hold a value whenever this composes.
                Image(
                    modifier = Modifier.size(22.dp),
                    painter = painterResource(
                        if (num <= viewModel.level.value!!.total)
                            R.drawable.puzzle_play_selected_number_flag
                        else R.drawable.puzzle_play_unselected_number_flag
                    ),
                    contentDescription = null,
                )
            }

        }

        Spacer(modifier = Modifier.height(7.dp))
        Box(
            modifier = Modifier
                .padding(horizontal = blockSize - 5.dp)
                .fillMaxWidth()
                .height(10.dp)
        ) {
            // This is the grey full-width track. It is drawn first, so the coloured fill and the
            // markers cover it.
            val modifier = Modifier
                .padding(horizontal = 5.dp)
                .align(Alignment.Center)
                .fillMaxWidth()
                .height(5.dp)
                .background(
                    color = Color(0x33FFFFFF),
                    shape = RoundedCornerShape(2.5.dp)
                )
            Spacer(modifier = modifier)
            // 带颜色的进度条
            val endW = mutablePosition.value - blockSizePx
            // endW turns the position into a fill width by removing the 28dp offset at which the
            // track starts. At density 2, blockSizePx is 56, so a position of 156px gives a 100px
            // (50dp) fill. Any position up to 56px gives none.
            Spacer(
                modifier = Modifier
                    .padding(horizontal = 5.dp)
                    .align(Alignment.CenterStart)
                    .width(if (endW <= 0) 0.dp else endW.pxToDp())
                    .height(5.dp)
                    .background(
                        color = Color(0xFF6A57F8),
                        shape = RoundedCornerShape(2.5.dp)
                    )
            )
            // Drawn last, the markers sit on top of the fill. Weighted spacers put the first
            // marker at the start of the padded box and the last at its end.
            Row(
                modifier = Modifier.fillMaxSize(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // 0..5 yields six markers, one for each entry in puzzleNumList.
                for (i in 0..5) {
                    if (i != 0) {
                        Spacer(modifier = Modifier.weight(1f))
                    }
                    Image(
                        modifier = Modifier.fillMaxHeight(),
                        contentScale = ContentScale.FillHeight,
                        painter = painterResource(R.drawable.puzzle_play_number_progress_position),
                        contentDescription = null,
                    )
                }
            }
        }
        Spacer(modifier = Modifier.height(7.dp))
        Row(
            modifier = Modifier
                .padding(horizontal = 13.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            puzzleNumList.forEachIndexed { index, num ->
                if (index != 0) {
                    Spacer(modifier = Modifier.weight(1f))
                }
                // The fixed 30dp width puts each label's centre 13 + 15 = 28dp in, under its flag.
                Row(
                    modifier = Modifier
                        .width(30.dp)
                        .height(14.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Only the first count, 36, gets the icon. The weighted spacer then pushes its
                    // number to the right edge of its 30dp row, while the other numbers stay
                    // centred.
                    if (num == puzzleNumList[0]) {
                        Image(
                            modifier = Modifier.size(14.dp),
                            painter = painterResource(R.drawable.puzzle_play_puzzle_flag),
                            contentDescription = null,
                        )
                        Spacer(modifier = Modifier.weight(1f))
                    }
                    // Counts above the level's total are drawn in a translucent white.
                    Text(
                        text = "$num",
                        color = if (num <= viewModel.level.value!!.total) Color.White else Color(
                            0xA1FFFFFF
                        ),
                        fontSize = 12.sp
                    )
                }
            }
        }
    }
}
