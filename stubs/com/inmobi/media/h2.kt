// Stand-in for InMobi SDK internals (short names h2, h2.b_2, h2$b_2$a, f2_2) as the dead AppLovin fragment
// com/applovin/impl/a/a/c_2.kt calls them.
package com.inmobi.media

import android.os.Handler
import android.webkit.WebView

class h2 {
    class b_2
}

class f2_2

class `h2$b_2$a` {
    companion object {
        @JvmStatic
        fun a(owner: `h2$b_2$a`, state: f2_2, handler: Handler, target: h2.b_2, webView: WebView) {}
    }
}
