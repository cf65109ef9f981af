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

/**
 * Draws one piece cell. Whether the flag shows comes from membership in selected, not from a field
 * on the piece.
 */
class PuzzleImageContent(
    val piece: PuzzlePiece,
    val selected: SnapshotStateList<PuzzlePiece>
) {

    @Composable
    operator fun BoxWithConstraintsScope.invoke() {
        // Max width in pixels from the box constraints
        // With no bitmap only the flag, if selected, is drawn. The start inset drops to 0 while
        // active and the top inset to 0 while dragging; end and bottom stay 3dp.
        piece.image?.let {
            Image(
                bitmap = it.asImageBitmap(),
                contentDescription = null,
                modifier = Modifier
                    .padding(
                        start = if (piece.hasLeftTab) 0.dp else 3.dp,
                        top = if (piece.hasTopTab) 0.dp else 3.dp,
                        end = 3.dp,
                        bottom = 3.dp
                    )
                    .fillMaxSize(),
                contentScale = ContentScale.Fit
            )
        }
        // Drawn after the piece so the flag stacks on top of it. FillBounds stretches it over the
        // whole cell.
        if (selected.contains(piece)) {
            Image(
                painter = painterResource(id = R.drawable.puzzle_play_select_img_flag),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.FillBounds
            )
        }
    }
}
