/*
 * Builds the banner ad view for the play screen as a factory from Context to FrameLayout. It logs
 * a should-show event, creates a MAX banner for the ad unit id kept in string resources, starts
 * its load and returns a container holding it.
 */
package app.puzzle

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import app.analytics.Analytics
import com.applovin.mediation.ads.MaxAdView
import com.jigfungame.jigsaw.puzzle.R

object BannerAdFactory : (Context) -> FrameLayout {
    override fun invoke(context: Context): FrameLayout {
        val frameLayout = android.widget.FrameLayout(context)
        val lp = android.widget.FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        lp.gravity = android.view.Gravity.CENTER
        
        // The event name gets Analytics.eventSuffix appended, so each suffix value produces a
        // separate event name.
        Analytics.logEvent("ad_banner_shoundshow_${Analytics.eventSuffix}", "where" to "play")
        
        val adView = com.applovin.mediation.ads.MaxAdView(
            frameLayout.context.getString(R.string.applovin_banner),
            frameLayout.context
        )
        // The load outcome arrives through the listener, which records failures only. Revenue
        // callbacks are ignored.
        adView.setListener(AdViewListener())
        adView.setRevenueListener {}
        adView.loadAd()
        frameLayout.addView(adView)
        return frameLayout
    }
}
