/*
 * Serves two roles chosen by kind: a callback that passes its argument on to a_2 with stored
 * settings, or a handler for deferred Facebook app link results. When a link arrives, it
 * broadcasts, hands the link to DeepLinkHelper, logs an event and removes pending retry messages.
 * When no link arrives and retries are allowed, it schedules a delayed message on a main-looper
 * Handler whose b0_2 callback calls DeepLinkHelper.fetchDeepLink again. Attempts share
 * DeepLinkHelper.handler and retryCounts.
 */
package com.applovin.exoplayer2.a

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.applovin.exoplayer2.l.b0_2
import com.applovin.exoplayer2.util.p_2
import com.facebook.applinks.AppLinkData

import app.analytics.Analytics
import deeplink.DeepLinkHelper

class g : p_2.a_2, AppLinkData.CompletionHandler {

  @JvmField
  val kind: Int

  /**
   * Holds a Context for the app link path or a b_2.a_2 owner for invoke, and each path casts it
   * back to its own type.
   */
  @JvmField
  val context: Any

  @JvmField
  val allowRetry: Boolean

  @JvmField
  val messageId: Int

  /**
   * For app link fetches: messageId is 1, so retries use message id 1 and read retryCounts[0].
   */
  constructor(context: Context) {
    this.kind = 2
    this.context = context
    messageId = 1
    allowRetry = true
  }

  constructor(owner: b_2.a_2, flag: Boolean, id: Int, kind: Int) {
    this.kind = kind
    context = owner
    allowRetry = flag
    messageId = id
  }

  override fun invoke(target: Any?) {
    // Kind 0 goes to a_2.X, and every other kind goes to a_2.d, both with the same four arguments.
    when (this.kind) {
      0 -> a_2.X(
        context as b_2.a_2,
        allowRetry,
        messageId,
        target as b_2,
      )
      else -> a_2.d(context as b_2.a_2, allowRetry, messageId, target as b_2)
    }
  }

  override fun onDeferredAppLinkDataFetched(data: AppLinkData?) {
    val ctx = context as Context
    try {
      if (data != null) {
        LocalBroadcastManager.getInstance(ctx)
          .sendBroadcast(Intent("${ctx.applicationContext.packageName}.jigsaw"))
        DeepLinkHelper.onDeepLinkReceived(ctx, data.toString())

        Analytics.logEvent("deeplink_fb_fetched")

        DeepLinkHelper.handler?.removeMessages(messageId)
      } else if (allowRetry) {
        val attempt = try {
          // The counter at index messageId - 1 is read through its string form, and a value that
          // does not parse counts as 0.
          DeepLinkHelper.retryCounts[messageId - 1].toString().toInt()
        } catch (_: NumberFormatException) {
          0
        }
        // Stops once the stored counter exceeds 8, otherwise fetches again after 4 seconds.
        if (attempt > 8) {
          DeepLinkHelper.handler!!.removeMessages(messageId)
        } else {
          if (DeepLinkHelper.handler == null) {
            // Created once and then reused. Its b0_2 callback with kind 1 calls
            // DeepLinkHelper.fetchDeepLink(ctx) when the delayed message fires, which closes the
            // retry loop.
            DeepLinkHelper.handler = Handler(Looper.getMainLooper(), b0_2(ctx, 1))
          }
          DeepLinkHelper.handler!!.sendEmptyMessageDelayed(messageId, 4_000L)
        }
      }
    } catch (_: Exception) {
    }
  }
}
