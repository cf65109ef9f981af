// Stand-in for Vungle SDK internals (short names internal.v0_2, internal.protos.g) as the dead AppLovin fragment
// com/applovin/impl/a/a/c_2.kt calls them.
package com.vungle.ads.internal

import android.content.Context
import com.vungle.ads.z0_2

class v0_2 {
    companion object {
        @JvmStatic
        fun d(context: Context, placement: String, owner: v0_2, listener: z0_2, lazy: Lazy<*>) {}
    }
}
