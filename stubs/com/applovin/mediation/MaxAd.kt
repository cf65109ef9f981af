// Stand-in for the AppLovin MAX ad interface (com.applovin.mediation.MaxAd): the called members only.
package com.applovin.mediation

interface MaxAd {
    val revenue: Double
}
