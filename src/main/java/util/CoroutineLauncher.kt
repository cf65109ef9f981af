package util

import android.app.Activity
import android.content.Context
import app.data.dao.PuzzleFileBean
import com.example.composepuzzle.activity.PlayActivity2
import android.media.MediaPlayer
import androidx.annotation.RawRes
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import app.data.dao.PuzzleDatabaseHolder
import app.puzzle.ui2.AppContextHolder
import app.puzzle.util.dpToPx
import app.puzzle.util.pxToDp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.Calendar
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/** The app's click feedback, sounds, coroutine forms and small composable helpers. */
object CoroutineLauncher {
    /** The main screen, which an interstitial is shown over. */
    @JvmField
    var activity: Activity? = null

    /** Plays a raw sound unless the "sound" setting (v2__sssp) is off. */
    fun playSound(@RawRes resId: Int) {
        if (!AppContextHolder.initialSoundEnabled()) return
        val player = MediaPlayer.create(AppContextHolder.appContext(), resId) ?: return
        player.setOnCompletionListener { it.release() }
        player.start()
    }

    /** Feedback at the start of a click handler; the app ships no click sound. */
    fun clickFeedback() {}

    fun launch(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job = scope.launch(block = block)

    fun launch(scope: CoroutineScope, context: CoroutineContext?, start: Int, block: suspend CoroutineScope.() -> Unit, mask: Int): Job =
        scope.launch(context ?: EmptyCoroutineContext, block = block)

    suspend fun <T> withContext(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T =
        kotlinx.coroutines.withContext(context, block)

    @Composable
    fun dpToPx(dp: Dp): Float = dp.dpToPx()

    @Composable
    fun pxToDp(px: Int): Float = px.toFloat().pxToDp().value

    @Composable
    fun overlay(modifier: Modifier) = CircularProgressIndicator(modifier = modifier, color = Color.White)

    /** The daily refresh: when today has no puzzle, an undated puzzle becomes today's. */
    fun refreshDaily() {
        val dao = PuzzleDatabaseHolder.getDao()
        val today = Calendar.getInstance()
        val year = today.get(Calendar.YEAR)
        val month = today.get(Calendar.MONTH) + 1
        val day = today.get(Calendar.DAY_OF_MONTH)
        if (dao.getFileByDate(year, month, day) == null) {
            val file = dao.getRandomFile() ?: return
            file.year = year
            file.months = month
            file.day = day
            today.set(year, month - 1, day, 0, 0, 0)
            today.set(Calendar.MILLISECOND, 0)
            file.yearMonthDayMill = today.timeInMillis
            dao.insertFile(file)
        }
    }

    /** Shows an interstitial over the main screen ([activity]). */
    fun showInterstitial() {
        activity?.let { com.example.composepuzzle.ads.InterAdActivity.showAd(it) }
    }

    /** The ad SDK has started: interstitials are shown over [activity] from now on. */
    fun startAdFlow(activity: Activity) {
        this.activity = activity
    }

    /** The ad SDK start is done: the events logged so far are sent. */
    fun completeAdFlow(activity: Activity) {
        app.analytics.Analytics.flush()
    }

    /** Opens the play screen for [bean]; [from] tells where it was opened from. */
    fun openPuzzle(context: Context, bean: PuzzleFileBean, from: String) = PlayActivity2.launcher.openPlay(context, bean, from)}

fun clickFeedback() = CoroutineLauncher.clickFeedback()
