/*
 * Draws the view model's puzzle pieces as draggable, tappable images inside a constrained box. The
 * piece list and each piece's x, y, alpha and scale are observed as Compose state, so any new
 * value posted to them, such as an animator frame, recomposes or moves that piece. A layout
 * coroutine is started whenever the ready flag changes. Taps and drags are handed to separate
 * handlers, which share the piece, the placed-pieces list, the bottom drag limit and the container
 * width.
 */
package app.puzzle

import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import app.data.dao.PuzzleFileBean
import app.puzzle.ui2.PieceRowContent
import app.puzzle.ui2.PuzzleActionCallback
import kotlin.math.roundToInt
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun BoxWithConstraintsScope.PuzzleListCompose(
    viewModel: PuzzleViewModel2,
    bottomOffset: Int,
    puzzle: PuzzleFileBean? = null
) {
    val scope = rememberCoroutineScope()
    val list = viewModel.pieceList.observeAsState().value
    val context = LocalContext.current
    // Nothing is drawn while the piece list is null or empty.
    if (!list.isNullOrEmpty()) {
        val pieceList = viewModel.placedPieces
        // Drag limit in pixels: the container height minus marginDp converted to pixels.
        val bottom = (constraints.maxHeight - PuzzleViewModel2.dpToPx(context, viewModel.marginDp)).toInt()
        // Container width in pixels, used below to skip far-off pieces and passed to the drag
        // handlers.
        val cornerX = constraints.maxWidth

        // Once the pieces are cut, saved ones go back to the board and the rest line up in the row.
        val state = viewModel.piecesReady.observeAsState()
        // Keyed on the ready flag's value, so this reruns each time that value changes.
        LaunchedEffect(state.value) {
            LaunchAutoLayoutCoroutine(scope, state, puzzle, viewModel, bottom).run()
        }

        for (item in list) {
            val x = item.xPosition.observeAsState()
            // Until the piece posts a y value, it sits at the container's bottom edge.
            val y = item.yPosition.observeAsState(constraints.maxHeight.toFloat())
            val alpha = item.alpha.observeAsState().value
            val scale = item.scale.observeAsState().value

            // With cornerX 1000 and scaled width 200, a piece at x 2300 (2100 > 2000) or x -1300
            // (-1100 < -1000) is skipped.
            if ((item.xPosition.value ?: 0f) - item.getScaledWidth() > cornerX * 2 || (item.xPosition.value ?: 0f) + item.getScaledWidth() < -cornerX) {
                // 盘中太远的拼块不绘制
                continue
            }
            // Pixels times scale over density gives dp; for example 300 px at scale 0.5 on density
            // 2.0 is 75 dp.
            val width =
                (item.width.toFloat() * (scale ?: 1f) / context.resources.displayMetrics.density).dp
            val height =
                (item.height.toFloat() * (scale ?: 1f) / context.resources.displayMetrics.density).dp

            // Alpha doubles as the z order, so a piece with higher alpha draws above the others,
            // and a missing alpha counts as 0.
            Box(
                modifier = Modifier
                    .zIndex(alpha ?: 0f)
                    // 通过设置图片尺寸（乘以缩放比例）来实现缩放
                    .size(width = width, height = height)
                    .offset {
                        // Read during layout, so moves skip recomposition; x must already hold a
                        // value, since it has no initial fallback.
                        IntOffset(
                            x = x.value!!.roundToInt(),
                            y = y.value!!.roundToInt()
                        )
                    }
                    .pointerInput(Unit, TapDetectLambda(item, viewModel))
                    .pointerInput(Unit) {
                        // Start and cancel do nothing; each drag step and the final release go to
                        // their own handlers.
                        detectDragGestures(
                            onDragStart = NoOpOffsetCallback,
                            onDragCancel = EmptyUnitAction,
                            onDragEnd = PuzzleActionCallback(
                                item,
                                pieceList,
                                bottom,
                                viewModel,
                                context,
                                cornerX
                            ),
                            onDrag = PieceRowContent(item, pieceList, bottom, viewModel, context, cornerX)
                        )
                    }
            ) {

                // The piece's bitmap must be non-null, and it is stretched to fill the scaled box.
                Image(
                    bitmap = item.image!!.asImageBitmap(), // 直接使用Bitmap
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxSize(),
                    contentScale = ContentScale.FillBounds
                )
            }
        }
    }
}
