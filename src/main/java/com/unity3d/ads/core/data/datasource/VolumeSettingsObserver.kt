/*
 * On each settings change, re-reads music volume and ringer mode and emits an event only for
 * values differing from the shared Refs, updating them first.
 */
package com.unity3d.ads.core.data.datasource

import android.database.ContentObserver
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.channels.ProducerScope

class VolumeSettingsObserver(
    private val dataSource: AndroidDynamicDeviceInfoDataSource,
    private val currentVolume: Ref.DoubleRef,
    private val callbackFlow: ProducerScope<VolumeSettingsChange>,
    private val currentRingerMode: Ref.IntRef
) : ContentObserver(null) {
    override fun onChange(selfChange: Boolean) {
        super.onChange(selfChange)
        // 3 is AudioManager.STREAM_MUSIC
        val newVolume = dataSource.getStreamVolume(3)
        if (newVolume != currentVolume.element) {
            currentVolume.element = newVolume
            // trySend never suspends, so if the channel is full or closed the event is dropped
            // while the Ref keeps the new value.
            callbackFlow.trySend(VolumeSettingsChange.VolumeChange(currentVolume.element))
        }
        val newRingerMode = dataSource.getRingerMode()
        if (newRingerMode != currentRingerMode.element) {
            currentRingerMode.element = newRingerMode
            // 0 is AudioManager.RINGER_MODE_SILENT
            callbackFlow.trySend(VolumeSettingsChange.MuteChange(newRingerMode == 0))
        }
    }
}
