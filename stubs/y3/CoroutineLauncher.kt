// Stand-in for the short library call y3.CoroutineLauncher.sendValue (kotlinx.coroutines ProducerScope.trySend) as the
// dead Unity Ads fragment com/unity3d/ads/core/data/datasource/VolumeSettingsObserver.kt calls it. The app's own
// CoroutineLauncher is util.CoroutineLauncher.
package y3

import m3.ClipShapeLambda

object CoroutineLauncher {
    fun sendValue(channel: ClipShapeLambda, value: Any?) {}
}
