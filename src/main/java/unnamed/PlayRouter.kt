/*
 * Launches the play or play-complete screen for a puzzle, logging an analytics event and keeping
 * the PuzzleFileBean in a static slot on an activity class picked by variant. openPlayComplete
 * logs whatever PlayActivity2.pendingPath holds, which openPlay sets, so their call order decides
 * the logged source. The companion holds two stateless helpers: one reads an id and refresh time
 * from a JSON payload, the other merges cached and network HTTP headers. The FloatRange members
 * return fixed values or throw.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import app.analytics.Analytics
import app.data.dao.PuzzleFileBean
import com.example.composepuzzle.activity.PlayActivity
import com.example.composepuzzle.activity.PlayActivity2
import com.example.composepuzzle.activity.PlayCompleteActivity
import com.example.composepuzzle.base.BaseActivity
import okhttp3.Headers
import bounds.FloatRange
import onedt.OneDtResult
import ranges.ClosedFloatRange
import reporting.ErrorCode
import reporting.ErrorReporter
import org.json.JSONObject
import logging.Logger

class PlayRouter(var variant: Int) : FloatRange {

    // Variants outside 2..19 and 25..29 fall back to 0; the second argument is not used.
    constructor(variant: Int, ignored: Int) : this(
        when (variant) {
            in 2..19, in 25..29 -> variant
            else -> 0
        }
    )

    /**
     * Calls the primary constructor directly, so variant is 20 here although the two-argument form
     * would turn 20 into 0.
     */
    constructor() : this(20)

    /**
     * Reads the static slot for the current variant: 27 and 28 each have their own slot, and any
     * other value reads completedPuzzle.
     */
    val bean: PuzzleFileBean?
        get() = when (variant) {
            27 -> PlayActivity.selectedPuzzle
            28 -> PlayActivity2.currentPuzzle
            else -> PlayCompleteActivity.completedPuzzle
        }

    /**
     * Both getRange and lessThanOrEquals throw IllegalStateException on every call, so callers
     * must not use them.
     */
    override fun getRange(): ClosedFloatRange {
        throw IllegalStateException("not implemented")
    }

    override fun contains(value: Float): Boolean {
        return false
    }

    override fun isEmpty(): Boolean {
        return true
    }

    fun openPlay(context: Context, fileBean: PuzzleFileBean, where: String) {
        // Set before logging and launching so that a later openPlayComplete logs this value as its
        // "where" field.
        PlayActivity2.pendingPath = where

        Analytics.logEvent(
            "ui_play",
            "id" to fileBean.id,
            "categoryName" to fileBean.categoryName,
            "fromWhere" to where,
        )

        when (variant) {
            // Only 28 writes PlayActivity2.currentPuzzle, the slot bean reads for 28; every other
            // variant, 27 included, writes completedPuzzle.
            28 -> PlayActivity2.currentPuzzle = fileBean
            else -> PlayCompleteActivity.completedPuzzle = fileBean
        }

        context.startActivity(
            Intent(context, PlayActivity2::class.java)
        )
    }

    /**
     * Unlike openPlay it leaves pendingPath untouched and logs the value already there, then
     * stores the bean by the same variant rule and starts PlayCompleteActivity.
     */
    fun openPlayComplete(context: BaseActivity, fileBean: PuzzleFileBean) {
        Analytics.logEvent(
            "ui_play_complete",
            "id" to fileBean.id,
            "categoryName" to fileBean.categoryName,
            "where" to PlayActivity2.pendingPath,
        )

        when (variant) {
            28 -> PlayActivity2.currentPuzzle = fileBean
            else -> PlayCompleteActivity.completedPuzzle = fileBean
        }

        context.startActivity(
            Intent(context, PlayCompleteActivity::class.java)
        )
    }

    override val start: Float
        get() {
            return 0f
        }

    override val endInclusive: Float
        get() {
            return 1f
        }

    override fun lessThanOrEquals(value: Float): Boolean {
        throw IllegalStateException("not implemented")
    }

    companion object {
        @JvmStatic
        fun parseOneDt(data: String): OneDtResult {
            // Empty input returns the same ("", -1) fallback as other failures, but it is only
            // logged, not reported to ErrorReporter.
            if (TextUtils.isEmpty(data)) {
                Logger.log("%s : empty one dt", "OneDTParser")
                return OneDtResult("", -1)
            }

            try {
                // Expected shape
                // {"data":{"propertyName":"onedtid","propertyValue":"abc","refreshTime":120}}
                // yields ("abc", 120); a missing data object or another propertyName falls through
                // to the fallback with no report.
                val root = JSONObject(data)
                val oneDtObj = root.optJSONObject("data")

                if (oneDtObj != null) {
                    val propertyName = oneDtObj.optString("propertyName", "")

                    // The name comparison ignores case, so "OneDtId" matches; an absent
                    // propertyValue or refreshTime becomes "" or -1 on its own.
                    if ("onedtid".equals(propertyName, true)) {
                        return OneDtResult(
                            oneDtObj.optString("propertyValue", ""),
                            oneDtObj.optLong("refreshTime", -1),
                        )
                    }
                }
            } catch (e: Exception) {
                // Only thrown exceptions, such as malformed JSON, reach here; they are reported
                // and then fall through to the fallback below.
                ErrorReporter.report(ErrorCode.ONE_DT_PARSE_ERROR, e)
                Logger.log("%s : failed parse one dt", "OneDTParser")
            }

            return OneDtResult("", -1)
        }

        /**
         * Merges two header sets.
         */
        @JvmStatic
        fun mergeHeaders(networkHeaders: Headers, cacheHeaders: Headers): Headers {
            // Example: cache has Warning: 110 x, ETag: a, Connection: close; network has ETag: b,
            // Connection: keep-alive. The first loop drops the warning and the cached ETag and
            // keeps Connection: close; the second adds ETag: b and skips its Connection.
            val result = Headers.Builder()

            var i = 0
            // size counts headers, each a name and value pair.
            val size = cacheHeaders.size

            while (i < size) {
                val fieldName = cacheHeaders.name(i)
                val value = cacheHeaders.value(i)

                // Only warnings whose value begins with 1 are dropped; a cached Warning starting
                // with 2 goes through the check below like any end-to-end header.
                if ("Warning".equals(fieldName, true) && value.startsWith("1")) {
                    i++
                    continue  // Drop 1xx warnings.
                }

                // isHopByHopHeader returns true for end-to-end names, so this keeps the cached
                // content headers, hop-by-hop names, and names absent from the network set. An
                // end-to-end header present in both sets is therefore taken from the network side
                // only.
                if ("Content-Length".equals(fieldName, true) ||
                    "Content-Encoding".equals(fieldName, true) ||
                    "Content-Type".equals(fieldName, true) ||
                    !isHopByHopHeader(fieldName) ||
                    networkHeaders.get(fieldName) == null
                ) {
                    result.add(fieldName, value)
                }

                i++
            }

            // Cached entries were added first, so in the result they come before the network
            // headers this loop adds.
            i = 0
            val networkSize = networkHeaders.size

            while (i < networkSize) {
                val fieldName = networkHeaders.name(i)
                // Empty branch skips the three content headers and hop-by-hop names; only other
                // end-to-end headers are copied from the network set.
                if ("Content-Length".equals(fieldName, true) ||
                    "Content-Encoding".equals(fieldName, true) ||
                    "Content-Type".equals(fieldName, true) ||
                    !isHopByHopHeader(fieldName)
                ) {
                } else {
                    result.add(fieldName, networkHeaders.value(i))
                }

               i++
            }

            return result.build()
        }

        /**
         * Returns true if the header is an end-to-end header, false if it is hop-by-hop.
         *
         * @param fieldName ex: cache-control
         */
        @JvmStatic
        fun isHopByHopHeader(fieldName: String): Boolean {
            // Matching ignores case against eight fixed names; any name not listed, such as
            // Cache-Control or ETag, yields true.
            return !("Connection".equals(fieldName, true) ||
                    "Keep-Alive".equals(fieldName, true) ||
                    "Proxy-Authenticate".equals(fieldName, true) ||
                    "Proxy-Authorization".equals(fieldName, true) ||
                    "TE".equals(fieldName, true) ||
                    "Trailers".equals(fieldName, true) ||
                    "Transfer-Encoding".equals(fieldName, true) ||
                    "Upgrade".equals(fieldName, true))
        }
    }
}
