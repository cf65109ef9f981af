/*
 * Fills a lazy list with a leading spacer, one fixed-height item per tile and a trailing spacer.
 * The builder is itself the content function, called with the LazyListScope. Each item shows the
 * tile's bitmap and sets viewModel.hintPiece to that tile while it is pressed, clearing it on
 * release or cancel.
 */
package app.puzzle

import android.view.MotionEvent
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import app.puzzle.ui.ListAccessLambda

@OptIn(ExperimentalComposeUiApi::class)
class TileRowBuilder(val tiles: SnapshotStateList<PuzzlePiece>, val tileHeight: Float, val viewModel: PuzzleViewModel): (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.item { with(SpacerItemComposable) { invoke() } }
        // The null key keys items by position, and ListAccessLambda(tiles, 2) goes in as the
        // content type argument.
        scope.items(tiles.size, null, ListAccessLambda(tiles, 2)){
            val puzzletile = tiles[it]
            Box(modifier = Modifier
                .height(tileHeight.dp)
                .pointerInteropFilter(
                    onTouchEvent = {
                        // Show the hint while the tile is pressed
                        if (it.action == MotionEvent.ACTION_DOWN) {
                            // Returning true on ACTION_DOWN claims the gesture, so the MOVE, UP
                            // and CANCEL events reach this handler.
                            viewModel.hintPiece.value = puzzletile
                            true
                        }
                        else if (it.action == MotionEvent.ACTION_UP) {
                            viewModel.hintPiece.value = null
                            false
                        }
                        else if (it.action == MotionEvent.ACTION_MOVE) {
                            // Moves are consumed without changing the hint, so the hint stays
                            // while the finger slides.
                            true
                        }
                        else {
                            // Cancel also clears the hint, so it does not stay shown when the
                            // gesture is taken away.
                            if (it.action == MotionEvent.ACTION_CANCEL) {
                                viewModel.hintPiece.value = null
                            }
                            false
                        }
                    }
                )){
                // Pieces without a left tab get start padding. Row-0 pieces (no top tab) get top
                // padding.
                val modifier = Modifier.align(Alignment.BottomCenter)
                    .padding(start = if (puzzletile.hasLeftTab) 0.dp else 23.dp, top = if (puzzletile.hasTopTab) 0.dp else 23.dp)
                    .fillMaxHeight()
                    .aspectRatio(puzzletile.width / puzzletile.height, true)
                // Each tile's image must be set, or this throws. Width follows the filled height:
                // a 90×120 tile at height 200 draws 150 wide.
                Image(
                    bitmap = puzzletile.image!!.asImageBitmap(),
                    contentDescription = null,
                    modifier = modifier,
                    contentScale = ContentScale.FillBounds
                )
            }
        }
        scope.item { with(SpacerItemComposable2) { invoke() } }
    }
}
