/*
 * Draws the puzzle image filling a box and stacks a small close icon over it; clicking the icon
 * runs SettingToggleAction(overlayState, 11). imageUri is read as state during composition, so a
 * new value recomposes the image. It must be invoked as an extension inside a ColumnScope.
 */
package app.puzzle.ui2

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.jigfungame.jigsaw.puzzle.R
import image.PuzzleImage

/**
 * Card content showing the original image with a close button in the top end corner.
 */
class OverlayCloseContent(
    private val imageUri: State<*>,
    private val overlayState: MutableState<*>
) {
    @Composable
    operator fun ColumnScope.invoke() {
        // TopStart places only the image, since the close icon sets its own TopEnd alignment;
        // declared second, the icon draws above the image.
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            // Crop fills the whole box and clips whichever edges overflow the box's aspect ratio.
            PuzzleImage(
                imageUri.value,
                Modifier.fillMaxSize(),
                ContentScale.Crop
            )

            // 叉号（右上角）
            Image(
                painter = painterResource(id = R.drawable.puzzle_play_original_close),
                contentDescription = null,
                modifier = Modifier
                    .padding(10.dp)
                    .size(20.dp)
                    .align(Alignment.TopEnd)
                    .clickable(onClick = SettingToggleAction(overlayState, 11))
            )
        }
    }
}
