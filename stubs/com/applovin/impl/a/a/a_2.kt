// Stand-in for an AppLovin SDK internal (short name a_2) as the dead fragment com/applovin/impl/a/a/c_2.kt calls it.
package com.applovin.impl.a.a

import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout

class a_2 {
    companion object {
        @JvmStatic
        fun g(owner: a_2, layout: FrameLayout, view: View, observer: ViewTreeObserver, listener: ViewTreeObserver.OnGlobalLayoutListener) {}
    }
}
