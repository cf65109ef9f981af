/*
 * Carries five untyped argument slots and a kind, so one Runnable can hold any of eight calls into
 * ad and SDK code. In run, each branch casts the slots back to the types its callee takes. The
 * typed constructor fixes kind 4 for the IronSource banner path, while the general one accepts any
 * kind; every kind from 7 up falls to the final v0_2.d branch. The slot names do not bind their
 * contents: each branch decides which slot holds which type, so callers must fill the slots in the
 * order that branch casts them.
 */
package com.applovin.impl.a.a

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.view.View
import android.view.ViewTreeObserver
import android.webkit.WebView
import android.widget.FrameLayout

import com.applovin.impl.mediation.MediationServiceImpl
import com.applovin.impl.mediation.g
import com.facebook.internal.security.OidcSecurityUtil
import com.inmobi.media.f2_2
import com.inmobi.media.h2
import com.inmobi.media.`h2$b_2$a`
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.IronSourceBannerLayout
import com.ironsource.mediationsdk.l_2
import com.smaato.sdk.core.mvvm.repository.SmaatoSdkRepository
import com.vungle.ads.internal.v0_2
import com.vungle.ads.s_2
import com.vungle.ads.z0_2

import java.net.URL
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock

import kotlin.jvm.internal.Ref

class c_2 : Runnable {

  @JvmField
  val kind: Int

  @JvmField
  val owner: Any?

  @JvmField
  val size: Any?

  @JvmField
  val view: Any?

  @JvmField
  val context: Any?

  @JvmField
  val params: Any?

  constructor(
    banner: IronSourceBannerLayout?,
    view: View?,
    size: ISBannerSize?,
    context: Context?,
    params: FrameLayout.LayoutParams?,
  ) {
    this.kind = 4
    this.owner = banner
    this.view = view
    this.size = size
    this.context = context
    this.params = params
  }

  constructor(
    owner: Any?,
    size: Any?,
    view: Any?,
    context: Any?,
    params: Any?,
    kind: Int,
  ) {
    this.kind = kind
    this.owner = owner
    this.size = size
    this.view = view
    this.context = context
    this.params = params
  }

  /**
   * A slot holding the wrong type throws ClassCastException at its cast, and nothing here catches
   * it.
   */
  override fun run() {
    when (this.kind) {
      0 -> a_2.g(
        owner as a_2,
        size as FrameLayout,
        view as View,
        context as ViewTreeObserver,
        params as ViewTreeObserver.OnGlobalLayoutListener,
      )
      // For kind 1, the size slot carries a b.c_2 and the view slot carries a g, so the slot names
      // do not describe their contents.
      1 -> MediationServiceImpl.c(
        owner as MediationServiceImpl,
        size as com.applovin.impl.mediation.b.c_2,
        view as g,
        context as Activity,
        params as com.applovin.impl.mediation.ads.a_2.a_3,
      )
      // For kind 2, the size slot carries an ObjectRef, and the context and params slots carry a
      // ReentrantLock and a Condition rather than a context and layout params.
      2 -> OidcSecurityUtil.a(
        owner as URL,
        size as Ref.ObjectRef<*>,
        this.view as String,
        context as ReentrantLock,
        params as Condition,
      )
      3 -> `h2$b_2$a`.a(
        owner as `h2$b_2$a`,
        size as f2_2,
        view as Handler,
        context as h2.b_2,
        params as WebView,
      )
      // Kind 4 reads view and size from the slots the typed constructor filled and passes view
      // before size.
      4 -> l_2.b(
        owner as IronSourceBannerLayout,
        view as View,
        size as ISBannerSize,
        context as Context,
        params as FrameLayout.LayoutParams,
      )
      // Kinds 5 and 6 pass mostly strings through the view, context and params slots, and the view
      // slot may be null only for kind 5.
      5 -> SmaatoSdkRepository.d(
        owner as SmaatoSdkRepository,
        size as List<*>,
        view as String?,
        context as String,
        params as String,
      )
      6 -> s_2.b(
        owner as com.vungle.ads.internal.protos.g,
        size as String,
        view as String,
        context as String,
        params as String,
      )
      else -> v0_2.d(
        owner as Context,
        size as String,
        view as v0_2,
        context as z0_2,
        params as Lazy<*>,
      )
    }
  }

}
