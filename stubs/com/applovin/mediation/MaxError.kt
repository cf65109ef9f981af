// Stand-in for the AppLovin MAX error (com.applovin.mediation.MaxError); NO_FILL is the only answer the stand-ins give.
package com.applovin.mediation

interface MaxError {
    val code: Int
    val message: String

    companion object {
        /** MaxErrorCode.NO_FILL: the ad network had no ad to serve. */
        @JvmField
        val NO_FILL: MaxError = object : MaxError {
            override val code = 204
            override val message = "No Fill"
        }
    }
}
