// Stand-in for the AppLovin MAX SDK's configuration (com.applovin.sdk.AppLovinSdkConfiguration), handed to the init listener.
package com.applovin.sdk

class AppLovinSdkConfiguration
