// Stand-in for the AppLovin MAX SDK's settings (com.applovin.sdk.AppLovinSdkSettings): the called members only.
package com.applovin.sdk

import android.content.Context

class AppLovinSdkSettings(context: Context) {
    var testDeviceAdvertisingIds: List<String> = emptyList()
}
