/*
 * Builds the puzzle play screen: a zoomable, pannable full-screen area holding a square board over
 * a background image, a row showing placed and total counts, and the piece items. Panning and zoom
 * live in offsetX, offsetY and zoom. A ZoomGestureCoroutine writes them, and the outer box's
 * offset and scale read them. That gesture object also receives the board size states that this
 * composable fills from its constraints. The inner square's measured width goes into widthRef, and
 * the info row uses it to place itself. Pieces are drawn from resultPieces or playedPieces, one
 * puzzleForItem call each.
 */
package app.puzzle

import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import java.io.File
import kotlin.math.roundToInt
import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jigfungame.jigsaw.puzzle.R
import app.data.dao.PuzzleFileBean
import util.CoroutineLauncher

/**
 * Holds the states and values the screen reads. The padding and inset floats are used as dp
 * values, and puzzleFileBean must be non-null by the time invoke runs.
 */
class PlayPuzzleContent(
    private val offsetX: MutableState<Float>,
    private val offsetY: MutableState<Float>,
    private val zoom: MutableState<Float>,
    private val boardWidthPx: MutableState<Float>,
    private val boardHeightPx: MutableState<Float>,
    private val imageOffsetX: MutableState<Float>,
    private val imageOffsetY: MutableState<Float>,
    private val sidePadding: Float,
    private val topPadding: Float,
    private val resultPieces: State<List<PuzzlePiece>?>,
    private val game: PuzzleViewModel,
    private val context: Context,
    private val playedPieces: SnapshotStateList<PuzzlePiece>,
    private val boardInset: Float,
    private val piecesReady: State<Boolean?>,
    private val puzzleFileBean: PuzzleFileBean?,
    private val imageFile: State<File?>,
    private val flags: Int,
    private val placedCount: State<Any?>,
) {
    /**
     * Composable operator, so an instance is called like a function from inside composition.
     */
    @Composable
    operator fun invoke() {
        // The offset is given as a lambda, so offsetX and offsetY are read during placement rather
        // than composition. Keying remember on the two state objects keeps the same lambda across
        // recompositions.
        val offsetCallback: Density.() -> IntOffset = remember(offsetX, offsetY) {
            { IntOffset(offsetX.value.roundToInt(), offsetY.value.roundToInt()) }
        }
        // Remembered per set of state objects, so the gesture code writes to the same states this
        // layout reads.
        val dragHandler = remember(
            zoom, boardWidthPx, boardHeightPx, offsetX, offsetY, imageOffsetX, imageOffsetY
        ) {
            // Each time the pointer input block starts, a new ZoomGestureCoroutine is built from
            // the shared states and run in that block's PointerInputScope.
            PointerInputEventHandler { ZoomGestureCoroutine(zoom, boardWidthPx, boardHeightPx, offsetX, offsetY, imageOffsetX, imageOffsetY).run(this) }
        }

        // Modifiers apply in order: the box is moved by the offset lambda, then scaled by zoom,
        // and pointer input is attached after both.
        BoxWithConstraints(
            modifier = Modifier
                .fillMaxSize()
                .offset(offsetCallback)
                .scale(zoom.value)
                .pointerInput(Unit, dragHandler)
        ) {
            // Stores the outer box's maximum constraints, in pixels, each time this content runs,
            // so the gesture code works with the current board size.
            boardWidthPx.value = constraints.maxWidth.toFloat()
            boardHeightPx.value = constraints.maxHeight.toFloat()

            // Starts at 0 and is filled in once the square board below is measured.
            val widthRef = remember { mutableStateOf(0) }

            BoxWithConstraints(
                modifier = Modifier
                    .padding(start = sidePadding.dp, top = topPadding.dp, end = sidePadding.dp)
                    .fillMaxWidth()
                    .aspectRatio(1f)
            ) {
                // Records the square board's width in pixels so the info row can be placed beneath
                // it.
                widthRef.value = constraints.maxWidth

                // FillBounds stretches the background to the full square, whatever its aspect
                // ratio.
                Image(
                    painter = painterResource(R.drawable.puzzle_play_bg),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.FillBounds
                )

                // Inset by boardInset on every side of the background image.
                Box(
                    modifier = Modifier
                        .padding(boardInset.dp)
                        .fillMaxSize()
                ) {
                    // The board's offset on each axis is boardInset plus the matching padding.
                    PreviewImageFileCompose2(
                        puzzleFileBean = puzzleFileBean!!,
                        viewModel = game,
                        imageFile = imageFile,
                        offsetXDp = (sidePadding + boardInset).dp,
                        offsetYDp = (topPadding + boardInset).dp
                    )

                    // Emitted after the preview in the same Box, so its white fill draws over the
                    // preview, with 0.5dp left uncovered at the bottom.
                    Spacer(
                        modifier = Modifier
                            .padding(bottom = 0.5.dp)
                            .fillMaxSize()
                            .background(Color.White)
                    )
                }

                // The centered overlay stays until piecesReady reports true.
                if (piecesReady.value != true) {
                    CoroutineLauncher.overlay(Modifier.align(Alignment.Center))
                }
            }

            // Places the info row just below the square board.
            val rowTop = CoroutineLauncher
                .pxToDp(widthRef.value)
                .let { it + topPadding + sidePadding }
                .let { it + sidePadding }

            // For example, if pxToDp gives 300, topPadding is 10 and sidePadding is 16, then
            // rowTop is 342 and the top padding is 360dp.
            Row(
                modifier = Modifier.padding(start = 20.dp, top = (18f + rowTop).dp, end = 20.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Flag icon, fixed at 14dp, in front of the placed count.
                Image(
                    painter = painterResource(R.drawable.puzzle_play_puzzle_flag),
                    contentDescription = null,
                    modifier = Modifier.size(14.dp)
                )
                Spacer(modifier = Modifier.width(8.dp))
                // Shows the current value from placedCount. The next Text adds the total from
                // level.
                Text(
                    text = placedCount.value.toString(),
                    color = Color.White,
                    fontSize = 12.sp
                )
                // Reads level with !!, so the view model's level must be set before this row
                // composes.
                Text(
                    text = "/" + game.level.value!!.total,
                    color = Color(2583691263L),
                    fontSize = 12.sp
                )
            }

            // A non-empty result list takes priority over playedPieces. Pieces are emitted after the
            // Row, so they draw above it.
            val dragged = resultPieces.value

            // Each selected piece is composed through puzzleForItem with the same view model and
            // context. A null or empty result list falls through to playedPieces.
            if (dragged != null && dragged.isNotEmpty()) {
                for (piece in resultPieces.value!!) {
                    puzzleForItem(piece, game, context)
                }
            } else {
                // playedPieces is a snapshot state list, so adding or removing entries recomposes
                // this loop.
                for (piece in playedPieces) {
                    puzzleForItem(piece, game, context)
                }
            }
        }
    }
}
