/*
 * Draws one puzzle piece inside a constrained box, showing its bitmap if it has one and laying a
 * selection flag over it when the piece is in the selected list. Because selectedPuzzles is a
 * snapshot list, the contains check makes the flag appear or disappear on recomposition as the
 * selection changes.
 */
package app.puzzle.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.puzzle.PuzzlePiece
import util.CoroutineLauncher
import com.jigfungame.jigsaw.puzzle.R

@Composable
internal fun BoxWithConstraintsScope.PuzzleItemContent(
    item: PuzzlePiece,
    selectedPuzzles: SnapshotStateList<PuzzlePiece>,
) {
    // Maximum width in pixels
    val size = constraints.maxWidth

    // A piece without a bitmap draws no image. Padding is 3dp on every side, except that the left
    // or top side gets 0dp when the piece has a tab there.
    item.image?.let { bitmap ->
        Image(
            bitmap = bitmap.asImageBitmap(),
            contentDescription = null,
            modifier = Modifier
                .padding(
                    start = if (item.hasLeftTab) 0.dp else 3.dp,
                    top = if (item.hasTopTab) 0.dp else 3.dp,
                    end = 3.dp,
                    bottom = 3.dp
                )
                .fillMaxSize(),
            contentScale = ContentScale.Fit
        )
    }

    if (selectedPuzzles.contains(item)) {
        // The flag is drawn after the bitmap, so it sits on top. FillBounds stretches the flag
        // over the whole box, whatever its own aspect ratio.
        Image(
            painter = painterResource(R.drawable.puzzle_play_select_img_flag),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds
        )
    }
}
