/*
 * Builds the puzzle play screen in Compose: a full-size Box whose single gesture handler
 * (PieceDragListener) shares the zoom, translation, active-piece and piece-list state with the
 * board drawn by PlayPuzzleContent. Once the view model reports the pieces as ready, a one-shot
 * effect refreshes the bottom list, and a horizontal tile row appears at the bottom. The row may
 * have an expand strip behind it and a banner below it. Each piece is drawn by puzzleForItem from
 * its own LiveData position, alpha and scale, and only non-zero-alpha pieces get tap and drag
 * handling.
 */
package app.puzzle

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.platform.ViewConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.data.dao.PuzzleFileBean
import app.puzzle.ui2.LaunchSheetAction
import com.example.composepuzzle.activity.SettingActivity
import com.example.composepuzzle.base.AppApplication
import com.jigfungame.jigsaw.puzzle.R
import kotlin.math.roundToInt
import java.io.File

/**
 * Draws the bottom area in three layers, in this order: the optional expand strip, the tile row,
 * and the banner. Each is aligned to BottomCenter, and later children draw above earlier ones.
 */
@Composable
internal fun BoxScope.bottomLazyList(
    viewModel: PuzzleViewModel,
    puzzlePieces: SnapshotStateList<PuzzlePiece>,
    bottomSheetScaffoldState: BottomSheetScaffoldState
) {
    // Row height in dp. The expand strip reuses it, and its raw float value goes to
    // TileRowBuilder.
    val height = 100.dp
    // The scope outlives recompositions, so LaunchSheetAction can run its sheet work on it after a
    // click.
    val rememberCoroutineScope = rememberCoroutineScope()
    // Read on every composition; when false, only the row and banner are shown.
    val showSheet = SettingActivity.canShowSheet()

    // 可点击的展开区域
    if (showSheet && puzzlePieces.isNotEmpty()) {
        // The strip is taller than the row, so it extends above it. With show mode 0 the spacer is
        // 100 + 20 + 5 = 125dp, otherwise 100 + 55 + 5 = 160dp. This leaves the 10dp handle image
        // visible above the tiles, and tapping anywhere on the strip runs LaunchSheetAction with
        // no ripple.
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = LaunchSheetAction(rememberCoroutineScope, bottomSheetScaffoldState, 1),
                ),
            verticalArrangement = Arrangement.Top
        ) {
            // Handle image at the top of the strip, centred horizontally.
            Image(
                painterResource(id = R.drawable.puzzle_play_show_more_img), null,
                modifier = Modifier
                    .size(60.dp, 10.dp)
                    .align(Alignment.CenterHorizontally)
            )
            // The dark fill covers the row's bottom padding as well as the row, so the strip
            // reaches the screen bottom behind the tiles.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(height + (if (AppApplication.getShowMode() == 0) 20.dp else 55.dp) + 5.dp)
                    .background(color = Color(0xFF080B10))
            )
        }
    }
    // 拼图底部列表
    LazyRow(
        modifier = Modifier
            .align(Alignment.BottomCenter)
            .padding(bottom = if (AppApplication.getShowMode() == 0) 20.dp else 55.dp)
            .height(height)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(3.dp),
        content = TileRowBuilder(puzzlePieces, height.value, viewModel)
    )

    // 底部视图
    if (AppApplication.getShowMode() != 0) {
        // The banner is 50dp tall, and the row's 55dp padding in this mode leaves a 5dp gap
        // between the banner and the tiles.
        AndroidView(
            factory = BannerAdFactory,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .height(50.dp)
        )
    }
}

//////////////////////////////////////////////
/////////////// 主界面内容组件
//////////////////////////////////////////////

@Composable
fun PlayCompose(
    puzzleFileBean: PuzzleFileBean,
    viewModel: PuzzleViewModel,
    sidePadding: Float,
    topPadding: Float,
    boardInset: Float,
    imageFile: State<File?>,
    playedPuzzlePiece: SnapshotStateList<PuzzlePiece>,
    bottomList: SnapshotStateList<PuzzlePiece>,
    rememberBottomSheetScaffoldState: BottomSheetScaffoldState
) {
    // 状态定义
    val piecesReady = viewModel.piecesReady.observeAsState() // 拼块是否已切好
    // Shared with PieceDragListener, which presumably records the piece being dragged; null means
    // none.
    val activePuzzlePieceState = remember { mutableStateOf<PuzzlePiece?>(null) } // 当前正在拖动的块

    // 变换参数
    val zoomState = remember { mutableStateOf(1f) }
    // X and Y start at 1 and are applied as translation only once the pieces are cut. They are shared with
    // PieceDragListener.
    val xState = remember { mutableStateOf(1f) }
    val yState = remember { mutableStateOf(1f) }

    // pointerInput is keyed only on Unit, so the listener built at first composition keeps running
    // across recompositions. Because every state it receives is remembered, it keeps seeing the
    // same state objects.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .pointerInput(
                Unit, PieceDragListener(
                    viewModel,
                    zoomState, xState, yState, playedPuzzlePiece, bottomList, activePuzzlePieceState
                )
            )
    ) {
        // 拼图面板
        PlayPuzzleBoxCompose(
            puzzleFileBean, viewModel,
            sidePadding, topPadding, boardInset,
            imageFile, piecesReady,
            playedPuzzlePiece,
            zoomState, xState, yState
        )
        // A null piecesReady is treated as not ready, so neither the list nor the refresher appears.
        if (piecesReady.value == true) {
            // Keyed on Unit, this runs once each time the ready branch enters composition. If
            // piecesReady leaves true and returns, it runs again.
            LaunchedEffect(Unit) { TileListRefresher(viewModel, bottomList, puzzleFileBean, playedPuzzlePiece).refresh() }
            // 底部拼块列表
            bottomLazyList(viewModel, bottomList, rememberBottomSheetScaffoldState)
        }
    }
}

//////////////////////////////////////////////
/////////////// 填充拼图中控件
//////////////////////////////////////////////
@Composable
private fun PlayPuzzleBoxCompose(
    puzzleFileBean: PuzzleFileBean,
    viewModel: PuzzleViewModel,
    sidePadding: Float,
    topPadding: Float,
    boardInset: Float,
    imageFile: State<File?>,
    piecesReady: State<Boolean?>,
    playedPuzzlePiece: SnapshotStateList<PuzzlePiece>,
    zoomState: MutableState<Float>,
    xState: MutableState<Float>,
    yState: MutableState<Float>
) {
    // Passed down so the board can read display metrics and resources.
    val context = LocalContext.current
    // The view model's pieces LiveData is observed here and handed to the board.
    val resultData = viewModel.resultData.observeAsState()
    // Observed placed-piece count, passed to the board content.
    val placedCount = viewModel.placedCount.observeAsState()
    // Pan of the board and its size in pixels, which bound the pan (ZoomGestureCoroutine).
    val panX = remember { mutableStateOf(0f) }
    val panY = remember { mutableStateOf(0f) }
    // Board size in pixels, starting at 0 until PlayPuzzleContent fills it in.
    val boardWidthPx = remember { mutableStateOf(0f) }
    val boardHeightPx = remember { mutableStateOf(0f) }
    // PlayPuzzleContent returns a composable lambda that is invoked at once with the trailing ().
    // resultData is cast unchecked to a list of PuzzlePiece, so its LiveData must carry that type.
    @Suppress("UNCHECKED_CAST")
    PlayPuzzleContent(
        panX, panY, zoomState, boardWidthPx, boardHeightPx, xState, yState,
        sidePadding, topPadding, resultData as State<List<PuzzlePiece>?>, viewModel, context,
        playedPuzzlePiece, boardInset, piecesReady, puzzleFileBean, imageFile, 0, placedCount
    )()
}

/**
 * Draws one piece image at its observed position and size. The caller decides whether the given
 * modifier carries gesture handlers.
 */
@Composable
private fun PuzzleAddedItemBox(
    modifier: Modifier,
    alphaState: State<Float?>,
    viewModel: PuzzleViewModel,
    puzzlePiece: PuzzlePiece,
    scaleState: State<Float?>,
    context: Context,
    xState: State<Float?>,
    yState: State<Float?>,
) {
    // Alpha doubles as the z-index, so a piece with alpha 1 draws above one with alpha 0, and a
    // null alpha counts as 0. The size converts pixels to dp: a 200px-wide piece at scale 0.5 on
    // density 2 gives 50dp, which lays out back at 100px. The piece's image must be non-null, or
    // the !! below throws.
    Box(
        modifier = modifier
            // 层级
            .zIndex(alphaState.value ?: 0f)
            // 拼块大小
            .size(
                width = (puzzlePiece.width * (scaleState.value ?: 1f) / context.resources.displayMetrics.density).dp,
                height = (puzzlePiece.height * (scaleState.value ?: 1f) / context.resources.displayMetrics.density).dp
            )
            .offset(
                offset = remember<Density.() -> IntOffset>(xState, yState) {
                    {
                        // The lambda form of offset reads the positions during layout rather than
                        // composition. Values are rounded, so 12.6 becomes 13, and a null position
                        // falls back to 0.
                        IntOffset((xState.value ?: 0f).roundToInt(), (yState.value ?: 0f).roundToInt())
                    }
                })
    ) {
        // 图像，拉伸填满区域
        Image(
            bitmap = puzzlePiece.image!!.asImageBitmap(),
            modifier = modifier.fillMaxSize(),
            contentDescription = null,
            contentScale = ContentScale.FillBounds
        )
    }
}

/*****
 * 单个拼块，alpha 不为 0 时响应点击和拖动
 *****/
@Composable
internal fun puzzleForItem(
    puzzlePiece: PuzzlePiece,
    viewModel: PuzzleViewModel,
    context: Context,
) {
    // Each piece exposes its own LiveData, so only the composable for a moved or faded piece
    // recomposes.
    val xState = puzzlePiece.xPosition.observeAsState()
    val yState = puzzlePiece.yPosition.observeAsState()
    val alphaState = puzzlePiece.alpha.observeAsState()
    val scaleState = puzzlePiece.scale.observeAsState()

    // Only an exact 0 skips gestures; a null alpha fails this test and so gets tap and drag
    // handling.
    if (alphaState.value == 0F) {
        PuzzleAddedItemBox(Modifier, alphaState, viewModel, puzzlePiece, scaleState, context, xState, yState)
    } else {
        // Both handlers are keyed on the piece, so they restart only when this slot is given a
        // different PuzzlePiece. Tap detection is installed before dragging.
        PuzzleAddedItemBox(
            modifier = Modifier
                .pointerInput(puzzlePiece) { TapDetectionLambda(puzzlePiece, viewModel).invoke(this) }
                .pointerInput(puzzlePiece) { PuzzleDragCoroutine(puzzlePiece, viewModel)(this) },
            alphaState, viewModel, puzzlePiece, scaleState, context, xState, yState
        )
    }
}
