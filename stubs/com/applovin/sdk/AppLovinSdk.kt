// Stand-in for the AppLovin MAX SDK (com.applovin.sdk.AppLovinSdk): only the members the app calls.
// Initialising completes at once, on the main thread as the SDK does; no ad is ever served.
package com.applovin.sdk

import android.content.Context
import android.os.Handler
import android.os.Looper

class AppLovinSdk private constructor() {
    var mediationProvider: String? = null

    fun initializeSdk(listener: SdkInitializationListener) {
        Handler(Looper.getMainLooper()).post { listener.onSdkInitialized(AppLovinSdkConfiguration()) }
    }

    fun interface SdkInitializationListener {
        fun onSdkInitialized(configuration: AppLovinSdkConfiguration)
    }

    companion object {
        private val instance = AppLovinSdk()

        @JvmStatic
        fun getInstance(context: Context): AppLovinSdk = instance

        @JvmStatic
        fun getInstance(settings: AppLovinSdkSettings, context: Context): AppLovinSdk = instance
    }
}
