// Stand-in for Vungle SDK internals (short names s_2, z0_2, internal.v0_2, internal.protos.g) as the dead AppLovin
// fragment com/applovin/impl/a/a/c_2.kt calls them.
package com.vungle.ads

class s_2 {
    companion object {
        @JvmStatic
        fun b(event: com.vungle.ads.internal.protos.g, first: String, second: String, third: String, fourth: String) {}
    }
}

class z0_2
