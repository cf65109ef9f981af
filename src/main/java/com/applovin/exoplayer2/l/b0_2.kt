/*
 * A Handler callback that either passes the message to p_2.c or, for any other kind, treats target
 * as a Context and fetches the deep link again, returning false.
 */
package com.applovin.exoplayer2.l

import android.content.Context
import android.os.Handler
import android.os.Message

import deeplink.DeepLinkHelper

class b0_2(@JvmField val target: Any?, @JvmField val kind: Int) :
  Handler.Callback {

  override fun handleMessage(message: Message): Boolean {
    return when (kind) {
      0 -> p_2.c(
        target as p_2?,
        message
      )

      else -> {
        val ctx = target as Context
        DeepLinkHelper.fetchDeepLink(ctx)
        false
      }
    }
  }

}
