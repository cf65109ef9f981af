/*
 * Runs the jigsaw play screen. onCreate reloads the chosen puzzle from the database by id, copies
 * its started flag and piece count into the view model, then hands all drawing to
 * PlayActivityContentLambda. The composables here build the top bar with its back icon and action
 * items, an exit dialog driven by a back-press counter, and a draggable card showing the original
 * image. The companion's selectedPuzzle must be set before the activity is created, or it finishes
 * at once. finish() starts a progress save on an IO coroutine.
 */
package com.example.composepuzzle.activity

import android.content.Context
import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.data.dao.PuzzleDatabaseHolder
import app.data.dao.PuzzleFileBean
import app.puzzle.PuzzleViewModel2
import app.puzzle.ui2.ClickAction
import app.puzzle.ui2.ExitGameDialogContent
import app.puzzle.ui2.OverlayCloseContent
import app.puzzle.ui2.PlayActivityContentLambda
import app.puzzle.ui2.TipActionLambda
import app.puzzle.ui2.PlaySoundActionLambda
import app.puzzle.ui2.SaveProgressCoroutine
import com.example.composepuzzle.base.BaseActivity
import com.jigfungame.jigsaw.puzzle.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import unnamed.PlayRouter
import app.puzzle.data.PuzzleLevels
import kotlin.math.roundToInt
import util.CoroutineLauncher

/**
 * 游玩界面
 */
class PlayActivity : BaseActivity() {
    /**
     * Shared by every composable here: tipCount feeds the Tips badge, and isStarted, level,
     * rowCount and columnCount are filled in by onCreate.
     */
    val viewModel: PuzzleViewModel2 by viewModels()

    companion object {
        // Static, so it outlives any one activity. The caller sets it before launch, and onCreate
        // swaps it for a fresh database copy with the same id.
        var selectedPuzzle: PuzzleFileBean? = null

        /** Opens this screen's puzzle slot (variant 27). */
        val launcher = PlayRouter(27)

        // Reads launcher.bean, not selectedPuzzle, and onCreate never writes launcher, so the two
        // are kept apart.
        fun currentFile(): PuzzleFileBean? = launcher.bean
    }
    //退出弹框
    @Composable
    fun ExitGameDialogCompose(backState: MutableState<Int>) {

        // backState works as a counter. The first back press moves it from 0 to 1 and opens the
        // dialog. A second press, or dismissing the dialog, moves it to 2. At 2 the handler turns
        // off, so later presses go to the system.
        BackHandler(enabled = backState.value <= 1) {
            backState.value++
        }

        // The dialog shows only at exactly 1, so values 0 and 2 both hide it.
        if (backState.value == 1) {
            Dialog(
                onDismissRequest = {
                    backState.value++
                },
                properties = DialogProperties(usePlatformDefaultWidth = true)
            ) {
                ExitGameDialogContent(backState, activity = this@PlayActivity)
            }
        }
    }

    /**
     * 原图悬浮可移动
     */
    @Composable
    fun BoxWithConstraintsScope.OrgImageMoveViewCompose(
        showOrg: State<*>,
        showHelpDialog: MutableState<Boolean>
    ) {

        // Held across recompositions and added up over every drag, so the card stays where it was
        // last left.
        var dragOffset by remember { mutableStateOf(Offset.Zero) }
        val imageSize = 147.dp
        // The order of modifiers matters here. zIndex keeps the card above the board. The offset
        // is applied before align and padding, so drags move it away from its top-end spot, 14dp
        // and 100dp in. The 5dp padding after background leaves a white border around the content.
        ElevatedCard(
            modifier = Modifier
                .zIndex(Float.MAX_VALUE)
                .offset { IntOffset(dragOffset.x.roundToInt(), dragOffset.y.roundToInt()) }
                .align(Alignment.TopEnd)
                .padding(end = 14.dp, top = 100.dp)
                .size(imageSize)
                .background(Color.White)
                .padding(5.dp)
                .pointerInput(Unit) {
                    // Consuming each change marks it handled, so other gesture detectors that
                    // check for consumption do not also react to the same drag.
                    detectDragGestures { change, dragAmount ->
                        change.consume()
                        dragOffset += dragAmount
                    }
                }
        ) {
            // The overlay object is invoked inside the card's scope, so its content fills the
            // card.
            with(OverlayCloseContent(showOrg, showHelpDialog)) { invoke() }
        }
    }

    /**
     * Draws one toolbar item: a 36dp icon over a small white label, and the whole column can be
     * clicked.
     */
    @Composable
    private fun RowScope.TopFunctionItem(resId: Int, content: String, onClick: () -> Unit) {
        Column(
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .clickable(onClick = onClick),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            Box(Modifier.size(36.dp)) {
                Image(
                    painter = painterResource(resId),
                    contentDescription = null,
                    modifier = Modifier.size(36.dp)
                )
                // Only the Tips item gets the red badge, which shows tipCount.
                if (resId == R.drawable.puzzle_play_tip) {
                    // Observed only inside the Tips branch, so only that item recomposes when
                    // tipCount changes.
                    val num = viewModel.tipCount.observeAsState()
                    Box(
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .size(14.dp)
                            .background(
                                Color.Red,
                                RoundedCornerShape(90.dp)
                            )
                    ) {
                        Text(
                            text = num.value.toString(),
                            modifier = Modifier.align(
                                Alignment.Center),
                            color = Color.White,
                            fontSize = 8.sp,
                            textAlign = TextAlign.Center
                        )
                    }
                }
            }
            Spacer(modifier = Modifier.height(3.dp))
            Text(text = content, color = Color.White, fontSize = 11.sp)
        }
    }

    /**
     * Builds the top bar: a back icon at the left and, once play is ready, four action items
     * pushed to the right.
     */
    @Composable
    fun TopFunctionItem(
        cont: MutableState<Int>,
        barHe: Dp,
        context: Context,
        boardHeight: Int,
        screenWidth: Int,
        showOrg: MutableState<Boolean>,
        isStarted: State<Boolean?>,
        piecesReady: State<Boolean?>
    ) {
        // The bar's height is barHe, supplied by the caller. Every child is centred vertically on
        // its own.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(barHe),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Spacer(modifier = Modifier.width(20.dp))

            // 返回按钮
            Image(
                painter = painterResource(id = R.drawable.puzzle_play_icon),
                contentDescription = null,
                modifier = Modifier
                    .size(52.dp)
                    .align(Alignment.CenterVertically)
                    .clickable(
                        onClick = {
                            cont.value = 1
                        }
                    ),
                contentScale = ContentScale.FillBounds
            )

            // This weighted spacer takes up all leftover width, which pushes the action items to
            // the right end.
            Spacer(modifier = Modifier.weight(1f))

            // 右侧功能按钮
            if (isStarted.value == true && piecesReady.value == true) {
                TopFunctionItem(R.drawable.puzzle_play_clean, "Clean") {
                    // Clean and Edges call the same lambda and differ only in the last argument, 0
                    // here and 1 for Edges.
                    PlaySoundActionLambda(this@PlayActivity, context, boardHeight, 0)()
                }

                Spacer(modifier = Modifier.width(10.dp))

                TopFunctionItem(R.drawable.puzzle_clean_edges, "Edges") {
                    PlaySoundActionLambda(this@PlayActivity, context, boardHeight, 1)()
                }

                Spacer(modifier = Modifier.width(10.dp))

                TopFunctionItem(R.drawable.puzzle_play_tip, "Tips") {
                    // Tips is the only action given the screen width as well as the board height.
                    TipActionLambda(this@PlayActivity, context, screenWidth, boardHeight)()
                }

                Spacer(modifier = Modifier.width(10.dp))

                TopFunctionItem(R.drawable.puzzle_play_original, "Original") {
                    // showOrg is passed through so the action can switch the original-image card
                    // on or off.
                    ClickAction(0, this@PlayActivity, showOrg)()
                }

                Spacer(modifier = Modifier.width(25.dp))
            }
        }
    }

    override fun onStop() {
        super.onStop()
    }
    /**
     * super.finish() runs first. The save then runs in a new IO scope that is not tied to this
     * activity, so it can outlive it. This path also runs from the early exit in onCreate.
     */
    override fun finish() {
        super.finish()
        CoroutineLauncher.launch(CoroutineScope(Dispatchers.IO)) {
            SaveProgressCoroutine(this@PlayActivity)()
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //没得图 不能玩
        if (selectedPuzzle == null) {
            // The return stops the rest of setup from running with no puzzle.
            finish()
            return
        }

        // selectedPuzzle was checked just above, so !! holds here. If the DAO returns null, the
        // run block below is skipped and the view model keeps its defaults.
        selectedPuzzle = PuzzleDatabaseHolder.dao.getFileById(selectedPuzzle!!.id)
        selectedPuzzle
            ?.run {
                // isStarted starts from the stored isStartPlaying. Both must be true for the top
                // action buttons to appear.
                viewModel.isStarted.value = isStartPlaying
                // Stores the time in milliseconds when this session opened.
                playedTimes = System.currentTimeMillis()

                // Maps the stored piece count to a level. For example, 100 gives PIECES_100, while
                // a count not listed, such as 49, falls back to PIECES_36.
                viewModel.level.value = when (puzzleNumber) {
                    36 -> PuzzleLevels.PIECES_36
                    64 -> PuzzleLevels.PIECES_64
                    100 -> PuzzleLevels.PIECES_100
                    144 -> PuzzleLevels.PIECES_144
                    225 -> PuzzleLevels.PIECES_225
                    400 -> PuzzleLevels.PIECES_400
                    else -> PuzzleLevels.PIECES_36
                }
                // level was set on the line above, so !! holds. The grid size always follows the
                // chosen level's rows and columns.
                viewModel.rowCount = viewModel.level.value!!.rows
                viewModel.columnCount = viewModel.level.value!!.columns
            }


        // The sound setting is read once at creation and passed into the content, so changing it
        // later does not reach this screen until it is recreated.
        var isPlaySound = SettingActivity.isPlaySound()


        //测试包预置数量
        if (packageName.endsWith(".test")) {
            // Only builds whose package name ends in ".test" start with 36 tips. Otherwise
            // tipCount keeps the view model's value.
            viewModel.tipCount.value = 36
        }

        // All of the play UI comes from PlayActivityContentLambda, which is given this activity
        // and the sound flag.
        setContent {
            PlayActivityContentLambda(
                this@PlayActivity,
                isPlaySound
            )()

        }
    }
}
