/*
 * Passes AppLovin SDK initialization on to CoroutineLauncher, calling startAdFlow and then
 * completeAdFlow, in that order, with the stored activity.
 */
package app.ads

import android.app.Activity
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import util.CoroutineLauncher

class SdkInitListener(private val activity: Activity, test: Boolean) : AppLovinSdk.SdkInitializationListener {
    override fun onSdkInitialized(configuration: AppLovinSdkConfiguration) {
        // AppLovin SDK is initialized
        CoroutineLauncher.startAdFlow(activity)
        CoroutineLauncher.completeAdFlow(activity)
    }
}
