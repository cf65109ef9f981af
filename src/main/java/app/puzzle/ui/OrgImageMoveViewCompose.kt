/*
 * Draws a small draggable card near the top-end corner of a constrained box. The card shows the
 * image held in a state, with a close icon overlaid. One remembered offset state is handed both to
 * DragGestureHandler, for the gesture, and to PuzzleLayoutCallback, for placement. Clicking the
 * icon runs SettingToggleAction on showOriginalImg with 11.
 */
package app.puzzle.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ElevatedCard
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import image.PuzzleImage
import app.puzzle.ui2.PuzzleLayoutCallback
import app.puzzle.ui2.SettingToggleAction
import com.jigfungame.jigsaw.puzzle.R

@Composable
fun BoxWithConstraintsScope.OrgImageMoveViewCompose(imageFile: State<*>, showOriginalImg: MutableState<*>) {
    // Starts at zero, so the card first appears at its aligned corner position; remembered across
    // recompositions.
    val offsetState = remember { mutableStateOf(Offset.Zero) }
    // The lambda form of offset is read at placement, so a changed offset can move the card
    // without recomposing it.
    val dragModifier = Modifier.zIndex(Float.MAX_VALUE).offset(remember(offsetState) { PuzzleLayoutCallback(offsetState, 2) }::offset)
    val aligned = dragModifier.align(Alignment.TopEnd)
    // Modifier order matters here. The outer padding sets the card 100dp down and 14dp in from the
    // corner. The 147dp size includes the white background, and the inner 5dp padding leaves a
    // 137dp image area framed in white.
    val cardModifier = aligned.padding(top = 100.dp, end = 14.dp).size(147.dp).background(Color.White).padding(5.dp)
    // Keying on Unit keeps the gesture coroutine running across recompositions, and the remembered
    // handler keeps the same offset state.
    ElevatedCard(modifier = cardModifier.pointerInput(Unit, remember(offsetState) { DragGestureHandler(offsetState) })) {
        Box(modifier = Modifier.fillMaxSize()) {
            PuzzleImage(imageFile.value, Modifier.fillMaxSize(), ContentScale.Crop)
            // A null content description leaves the icon unlabelled for accessibility services.
            Image(painter = painterResource(R.drawable.puzzle_play_original_close), contentDescription = null, modifier = Modifier.padding(10.dp).size(20.dp).align(Alignment.TopEnd).clickable(onClick = remember(showOriginalImg) { SettingToggleAction(showOriginalImg, 11) }))
        }
    }
}
