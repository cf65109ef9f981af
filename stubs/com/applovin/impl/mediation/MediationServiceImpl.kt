// Stand-in for AppLovin SDK internals (MediationServiceImpl and short names g, b.c_2, ads.a_2.a_3) as the dead fragment
// com/applovin/impl/a/a/c_2.kt calls them.
package com.applovin.impl.mediation

import android.app.Activity

class MediationServiceImpl {
    companion object {
        @JvmStatic
        fun c(service: MediationServiceImpl, adapter: com.applovin.impl.mediation.b.c_2, ad: g, activity: Activity, listener: com.applovin.impl.mediation.ads.a_2.a_3) {}
    }
}

class g
