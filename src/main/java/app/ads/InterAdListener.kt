/*
 * Listens to one interstitial ad and ties the host activity's life to it. The ad is shown as soon
 * as it loads, and the activity is finished when the ad is hidden or when loading or display
 * fails. Displays log the ad's revenue and failures log the error code and message, each tagged
 * "_o".
 */
package app.ads

import app.analytics.Analytics
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.example.composepuzzle.ads.InterAdActivity

class InterAdListener(
    private val ad: MaxInterstitialAd,
    private val activity: InterAdActivity
) : MaxAdListener {

    override fun onAdLoaded(maxAd: MaxAd) {
        try {
            // If showAd throws, the activity is finished so it is not left open waiting for an ad
            // that never appears.
            ad.showAd()
        } catch (e: Exception) {
            activity.finish()
        }
    }

    override fun onAdDisplayed(maxAd: MaxAd) {
        Analytics.logAdRevenue("_o", maxAd.revenue)
    }

    override fun onAdHidden(maxAd: MaxAd) {
        try {
            activity.finish()
        } catch (e: Exception) {
        }
    }

    override fun onAdClicked(maxAd: MaxAd) {}

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        try {
            Analytics.logAdError("onAdLoadFailed", error.code, error.message, "_o")
            activity.finish()
        } catch (e: Exception) {
            e.printStackTrace()
        }
     }

    override fun onAdDisplayFailed(maxAd: MaxAd, error: MaxError) {
        try {
            Analytics.logAdError("onAdDisplayFailed", error.code, error.message, "_o")
            activity.finish()
        } catch (e: Exception) {
        }
     }
}
