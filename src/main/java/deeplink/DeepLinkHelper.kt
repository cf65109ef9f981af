package deeplink

import android.content.Context
import android.os.Handler
import android.util.Log
import com.applovin.exoplayer2.a.g
import com.facebook.applinks.AppLinkData

/**
 * The deferred deep link (install attribution). The fetch's callback (com.applovin.exoplayer2.a.g) asks again every
 * 4 s through [handler] while the answer is none, until the counter of its message id passes 8; with data it sends
 * the local broadcast "<package>.jigsaw" and hands the link to [onDeepLinkReceived].
 */
object DeepLinkHelper {
    private const val TAG = "DeepLinkHelper"

    /** Runs the next fetch; made on the main looper by the first callback that answers none. */
    @JvmField
    var handler: Handler? = null

    /** Fetches made so far, per message id (the deferred app link is message 1, slot 0). */
    @JvmField
    val retryCounts = IntArray(1)

    /** The deferred deep link received, if any. */
    var deepLink: String? = null
        private set

    fun fetchDeepLink(context: Context) {
        retryCounts[0]++
        AppLinkData.fetchDeferredAppLinkData(context, g(context))
    }

    fun onDeepLinkReceived(context: Context, data: String) {
        deepLink = data
        Log.i(TAG, "deferred deep link: $data")
    }
}
