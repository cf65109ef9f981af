// Stand-in for Unity Ads SDK classes (AndroidDynamicDeviceInfoDataSource, VolumeSettingsChange) as the dead fragment
// com/unity3d/ads/core/data/datasource/VolumeSettingsObserver.kt calls them.
package com.unity3d.ads.core.data.datasource

interface AndroidDynamicDeviceInfoDataSource {
    fun getStreamVolume(streamType: Int): Double
    fun getRingerMode(): Int
}

sealed class VolumeSettingsChange {
    class VolumeChange(val volume: Double) : VolumeSettingsChange()
    class MuteChange(val isMuted: Boolean) : VolumeSettingsChange()
}
