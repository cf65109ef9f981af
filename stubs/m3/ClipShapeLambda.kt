// Stand-in for the short library name m3.ClipShapeLambda (a kotlinx.coroutines ProducerScope) as the dead Unity Ads
// fragment com/unity3d/ads/core/data/datasource/VolumeSettingsObserver.kt names it.
package m3

class ClipShapeLambda
