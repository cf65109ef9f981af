/*
 * Reports AppLovin MAX banner load and display failures to Analytics, with the error code, the
 * callback name and the message. All other ad callbacks do nothing.
 */
package app.puzzle

import app.analytics.Analytics
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError

class AdViewListener : MaxAdViewAdListener {
    override fun onAdLoaded(ad: MaxAd) {}
    /**
     * Logging is wrapped so that an exception from Analytics is printed and not thrown back into
     * the ad SDK's callback.
     */
    override fun onAdLoadFailed(adUnitId: String, error: MaxError) { try {
        Analytics.logAdError(error.code,"onAdLoadFailed",error.message)
    } catch (e: Exception) { e.printStackTrace() } }
    override fun onAdDisplayed(ad: MaxAd) {}
    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) { try {
        Analytics.logAdError(error.code,"onAdDisplayFailed",error.message)
    } catch (e: Exception) { e.printStackTrace() } }
    override fun onAdClicked(ad: MaxAd) {}
    override fun onAdHidden(ad: MaxAd) {}
    override fun onAdExpanded(ad: MaxAd) {}
    override fun onAdCollapsed(ad: MaxAd) {}
}
