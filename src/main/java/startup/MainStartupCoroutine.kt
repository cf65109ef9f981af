package startup

import android.app.Activity
import app.ads.SdkInitListener
import app.analytics.fetch
import com.applovin.sdk.AppLovinSdk
import deeplink.DeepLinkHelper
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The main screen's startup work, launched on a background dispatcher: the remote config fetch into the prefs "addd",
 * the ad SDK start, and the deferred deep-link fetch. [test] is whether the package is a ".test" one; the third
 * argument (a continuation in the launch form MainActivity uses) is not needed.
 */
class MainStartupCoroutine(
    private val test: Boolean,
    private val activity: Activity,
    completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        scope.fetch()
        val sdk = AppLovinSdk.getInstance(activity)
        sdk.mediationProvider = "max"
        sdk.initializeSdk(SdkInitListener(activity, test))
        DeepLinkHelper.fetchDeepLink(activity.applicationContext)
    }
}
