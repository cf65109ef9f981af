/*
 * Reads the device advertising ID when test is true, then gets an AppLovin SDK instance,
 * registering that ID as a test device if one was found. Once the SDK reports it is initialized,
 * the code creates one interstitial ad for the given activity and starts loading it.
 * InterAdListener takes over from the load onward, and any failure ends by finishing the activity.
 */
package app.ads

import app.analytics.Analytics
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkSettings
import com.example.composepuzzle.ads.InterAdActivity
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.jigfungame.jigsaw.puzzle.R
import kotlinx.coroutines.Dispatchers
import util.CoroutineLauncher

suspend fun fetchAdIdAndInitSdk(test: Boolean, activity: InterAdActivity) {
    var myadid: String? = null
    if (test) {
        // Stays null when ad tracking is limited or the lookup throws, so the SDK below falls back
        // to plain getInstance with no test device.
        myadid = try {
            val advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(activity)
            if (advertisingIdInfo.isLimitAdTrackingEnabled) {
                null
            } else {
                advertisingIdInfo.id
            }
        } catch (e: Exception) {
            null
        }
    }
    CoroutineLauncher.withContext(Dispatchers.IO) {
        // For example, with test false the ID is never read, so the default instance is used.
        val sdk = if (myadid != null) {
            AppLovinSdkSettings(activity).let {
                it.testDeviceAdvertisingIds = listOf(myadid)

                AppLovinSdk.getInstance(it, activity)
            }
        } else {
            AppLovinSdk.getInstance(activity)
        }
        sdk.mediationProvider = "max"
        sdk.initializeSdk {
            // Packages containing ".test" take the ad unit from resources
            val adUnitId = if (activity.packageName.contains(".test")) {
                activity.getString(R.string.applovin_inter)
            } else {
                "YOUR_INTERSTITIAL_AD_UNIT_ID"
            }
            val ad = MaxInterstitialAd(adUnitId, activity)
            ad.setListener(InterAdListener(ad, activity))
            // If the analytics call or loadAd throws, the activity is finished.
            try {
                Analytics.logAdRequest("_o")
                ad.loadAd()
            } catch (e: Exception) {
                activity.finish()
            }
        }
    }
}
