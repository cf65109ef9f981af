/*
 * Runs the jigsaw play screen for the puzzle held in the companion's currentPuzzle. onCreate
 * reloads that record from the database, copies its started flag and piece count into
 * PuzzleViewModel, seeds the tip counter from shared preferences and hands drawing to
 * PlayActivity2Content. The composables here build the top bar: a close icon that toggles the back
 * dialog, and icon-plus-label items that fire PuzzleActionCallback or DailyToggleCallback. finish
 * may start a background save task once the game has started and its pieces are ready. The
 * companion fields must be set before this screen opens.
 */
package com.example.composepuzzle.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.livedata.observeAsState
import app.analytics.Analytics
import com.example.composepuzzle.base.AppApplication
import com.example.composepuzzle.base.BaseActivity
import com.jigfungame.jigsaw.puzzle.R
import app.puzzle.PuzzleViewModel
import app.data.dao.PuzzleDatabaseHolder
import app.data.dao.PuzzleFileBean
import app.puzzle.data.PuzzleLevels
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import app.puzzle.ui2.PuzzleActionCallback
import app.puzzle.ui2.DailyToggleCallback
import app.puzzle.ui2.PlayActivity2Content
import app.puzzle.ui2.SettingToggleAction
import app.puzzle.ui2.SaveProgressTask
import util.CoroutineLauncher
import unnamed.PlayRouter
import app.puzzle.PuzzlePiece

class PlayActivity2 : BaseActivity() {

    val viewModel by viewModels<PuzzleViewModel>()

    /**
     * Snapshot-backed list, so composables that read it recompose when pieces are added or
     * removed.
     */
    val mutableItems: SnapshotStateList<PuzzlePiece> = mutableStateListOf()

    /**
     * The completion task runs only when both isStarted and piecesReady hold true; a null value counts
     * as false. It is launched after super.finish(), on the background dispatcher.
     */
    override fun finish() {
        super.finish()

        if (viewModel.isStarted.value == true) {
            if (viewModel.piecesReady.value == true) {
                // CoroutineScope(Dispatchers.IO) builds a fresh scope that is not bound to the
                // activity lifecycle, so the save task is not cancelled when the finishing
                // activity is destroyed.
                CoroutineLauncher.launch(
                    CoroutineScope(Dispatchers.IO),
                    null,
                    0,
                    { SaveProgressTask(this@PlayActivity2).invoke() },
                    3
                )
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // currentPuzzle is static state that must be filled before launch; when it is null the
        // screen closes at once and nothing else in onCreate runs.
        currentPuzzle ?: run {
            finish()
            return
        }
        // Replaces the held bean with the stored copy found by id; if the lookup returns null,
        // both later blocks are skipped but the content is still set.
        currentPuzzle = PuzzleDatabaseHolder.dao.getFileById(currentPuzzle!!.id)
        currentPuzzle?.also { file ->
            viewModel.also {
                try {
                    it.isStarted.value = file.isStartPlaying
                    // This only changes the in-memory bean; onCreate does not save it.
                    file.playedTimes = System.currentTimeMillis()
                    // Maps the stored piece count to a level, for example 100 gives PIECES_100,
                    // while any unlisted count such as 49 falls back to PIECES_36.
                    it.level.value = when (file.puzzleNumber) {
                        36 -> PuzzleLevels.PIECES_36
                        64 -> PuzzleLevels.PIECES_64
                        100 -> PuzzleLevels.PIECES_100
                        144 -> PuzzleLevels.PIECES_144
                        225 -> PuzzleLevels.PIECES_225
                        400 -> PuzzleLevels.PIECES_400
                        else -> PuzzleLevels.PIECES_36
                    }
                    // The !! relies on level having just been set above. If it throws, the
                    // catch leaves columns and pieces as they were.
                    it.columnCount = it.level.value!!.columns
                    it.rowCount = it.level.value!!.rows
                } catch (e: Exception) {
                    // The board keeps its current settings when the record cannot be applied
                }
            }
        }

        currentPuzzle?.also {
            // Only records with adUnlock equal to 1 pass the bean and pendingPath to Analytics.
            if (it.adUnlock == 1) {
                Analytics.puzzleFile = it
                Analytics.loadPath(pendingPath)
            }
        }
        // Orientation is read once, when the activity is created, and passed unchanged into the
        // content.
        var isPort = SettingActivity.isPortrait()
        val isRelease = packageName.contains(".test").not()

        // Mode 0 is MODE_PRIVATE; a user with no stored "tips" value starts with 3.
        viewModel.tipCount.value = AppApplication.appContext().getSharedPreferences("addd_user", 0)
            .getInt("tips", 3)

        setContent {
            PlayActivity2Content(activity = this, isPort)
        }
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Lays out the full-width bar: close icon at the start, a weighted spacer, then Clean, Edges,
     * Tips and Original at the end. The three PuzzleActionCallback instances differ in their final
     * argument, 0, 1 and 2, and they share the same piece lists.
     */
    @Composable
    fun drawTopBar(
        activity: PlayActivity2,
        showBackDialog: MutableState<Int>,
        barHeight: Dp,
        maxHeight: Int,
        maxWidth: Int,
        showOrgView: MutableState<Boolean>,
        playedPieces: SnapshotStateList<PuzzlePiece>,
        bottomPieces: SnapshotStateList<PuzzlePiece>,
    ) {
        val context = LocalContext.current
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(barHeight),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Spacer(modifier = Modifier.width(20.dp))
            Image(
                painter = painterResource(R.drawable.puzzle_nav_close),
                contentDescription = null,
                modifier = Modifier
                    .size(20.dp)
                    .align((Alignment.CenterVertically))
                    .clickable(onClick = remember(showBackDialog) {
                        // Keyed on showBackDialog, so the same click callback is reused across
                        // recompositions until a different state object is passed in.
                        SettingToggleAction(showBackDialog, 5)
                    }),
                contentScale = ContentScale.FillBounds
            )
            // Takes all free width, which pushes the function items against the right edge.
            Spacer(modifier = Modifier.weight(1f))
            activity.drawFunctionItem(
                this@Row,
                R.drawable.puzzle_play_clean,
                "Clean",
                PuzzleActionCallback(
                    activity,
                    context,
                    maxHeight,
                    maxWidth,
                    playedPieces,
                    bottomPieces,
                    0
                )
            )
            Spacer(modifier = Modifier.width(10.dp))
            activity.drawFunctionItem(
                this@Row,
                R.drawable.puzzle_clean_edges,
                "Edges",
                PuzzleActionCallback(
                    activity,
                    context,
                    maxHeight,
                    maxWidth,
                    playedPieces,
                    bottomPieces,
                    1
                )
            )
            Spacer(modifier = Modifier.width(10.dp))
            activity.drawFunctionItem(
                this@Row,
                R.drawable.puzzle_play_tip,
                "Tips",
                PuzzleActionCallback(
                    activity,
                    context,
                    maxWidth,
                    maxHeight,
                    playedPieces,
                    bottomPieces,
                    2
                )
            )
            Spacer(modifier = Modifier.width(10.dp))
            // Original does not go through PuzzleActionCallback; it flips showOrgView through
            // DailyToggleCallback.
            activity.drawFunctionItem(
                this@Row,
                R.drawable.puzzle_play_original,
                "Original",
                DailyToggleCallback(showOrgView, context, 0)
            )
            Spacer(modifier = Modifier.width(25.dp))
        }
    }

    /**
     * Draws one 36dp icon with its label below it, and the whole column is clickable. For the Tips
     * icon only, a corner badge shows the remaining count.
     */
    @Composable
    fun drawFunctionItem(
        scope: RowScope,
        resId: Int,
        text: String, action: () -> Unit
    ) {
        Column(
            modifier = with(scope) { Modifier.align((Alignment.CenterVertically)) }
                .clickable(onClick = action),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            Box(modifier = Modifier.size(36.dp)) {
                Image(
                    painter = painterResource(resId),
                    contentDescription = null,
                    modifier = Modifier.size(36.dp),
                    contentScale = ContentScale.Fit,
                )
                // The badge is chosen by comparing the resource id, so passing the tip drawable is
                // what enables it.
                if (resId == R.drawable.puzzle_play_tip) {
                    // Observing the LiveData makes the badge recompose whenever tipCount changes.
                    val tips by viewModel.tipCount.observeAsState()
                    // A positive count, such as 3, draws "3" in a red 14dp circle, because the
                    // 90dp corner radius exceeds half the box. A count of 0 or less shows the
                    // ad_biao image instead.
                    if (tips!! > 0) {
                        Box(
                            modifier = Modifier
                                .align(Alignment.TopEnd)
                                .size(14.dp)
                                .background(Color.Red, RoundedCornerShape(90.dp))
                        ) {
                            Text(
                                tips.toString(),
                                color = Color.White,
                                fontSize = 8.sp,
                                textAlign = TextAlign.Center,
                                modifier = Modifier.align(Alignment.Center)
                            )
                        }
                    } else {
                        Image(
                            painter = painterResource(R.drawable.ad_biao),
                            contentDescription = null,
                            modifier = Modifier
                                .size(18.dp, 16.dp)
                                .align(Alignment.TopEnd)
                        )
                    }
                }
            }

            Spacer(modifier = Modifier.height(3.dp))
            Text(text, color = Color.White, fontSize = 11.sp)
        }
    }


    /**
     * Static fields shared by every instance; values stay set between launches until something
     * overwrites them.
     */
    companion object {
        var currentPuzzle: PuzzleFileBean? = null
        var pendingPath: String = ""

        /** Opens this screen with its puzzle slot (variant 28). */
        val launcher = PlayRouter(28)
        /**
         * Getter that returns the same launcher instance on every access.
         */
        val router get() = launcher
    }
}
