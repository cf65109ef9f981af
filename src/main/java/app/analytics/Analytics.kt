package app.analytics

import android.util.Log
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.data.dao.PuzzleFileBean

/** The app's events and ad state. No analytics backend is named, so events are written to Logcat. */
object Analytics {
    private const val TAG = "Analytics"

    var adType: Int = 0
    var backInterInterval: Long = 30
    var finishInterInterval: Long = 30
    var eventSuffix: String = "o"

    /** The ad-locked puzzle being opened, and the rewarded ad requested for it. */
    var puzzleFile: PuzzleFileBean? = null
    var pendingReward: Any? = null

    /** Paths whose rewarded ad was watched to the end. No ad fills here, so only a caller of its own adds one. */
    val rewardedPaths = mutableSetOf<String>()

    fun logEvent(name: String, vararg params: Pair<String, Any?>) {
        Log.i(TAG, "$name ${params.joinToString { "${it.first}=${it.second}" }}")
    }

    fun logEventWithParam(name: String, param: Pair<String, Any?>) = logEvent(name, param)

    fun logAdRequest(tag: String) = logEvent("ad_request$tag")

    fun logAdRevenue(tag: String, revenue: Double) = logEvent("ad_revenue$tag", "revenue" to revenue)

    fun logAdError(where: String, code: Int, message: String?, tag: String) =
        logEvent("ad_error$tag", "where" to where, "code" to code, "message" to message)

    fun logAdError(code: Int, where: String, message: String?) = logAdError(where, code, message, "")

    fun flush() {
        Log.i(TAG, "flush")
    }

    /** Requests the rewarded ad that unlocks the puzzle opened from [path]. */
    fun loadPath(path: String) {
        pendingReward = path
        logAdRequest("_reward")
    }

    /** Whether a reward was earned for [path]; it is used up by asking. */
    fun hasReward(path: String): Boolean = rewardedPaths.remove(path)

    /** No analytics backend names a dialog, so there is nothing to show. */
    @Composable
    fun showDialog(state: MutableState<Boolean>) {
    }
}
