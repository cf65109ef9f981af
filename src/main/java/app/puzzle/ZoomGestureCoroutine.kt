/*
 * Turns pinch and drag gestures into a zoom between 1 and 6, a pan clamped so the scaled content
 * stays over its container, and a matching image offset in unscaled units. Every value lives in
 * the given states, so readers update on each gesture event.
 */
package app.puzzle

import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

class ZoomGestureCoroutine(
    val zoomState: MutableState<Float>,
    val containerWidth: MutableState<Float>,
    val containerHeight: MutableState<Float>,
    val panXState: MutableState<Float>,
    val panYState: MutableState<Float>,
    val imageOffsetXState: MutableState<Float>,
    val imageOffsetYState: MutableState<Float>
) {

    suspend fun run(scope: PointerInputScope) {
        scope.detectTransformGestures { centroid, pan, zoom, rotation ->
                        var newZoom = zoomState.value * zoom
                        newZoom = newZoom.coerceIn(1f, 6f)
                        zoomState.value = newZoom

                        // 计算最大偏移量限制（防止移出画布）
                        val maxPanX = (containerWidth.value * newZoom - containerWidth.value) / 2
                        // The scaled size's excess over the container, split evenly per side:
                        // width 1000 at zoom 2 gives maxPanX 500.
                        val maxPanY = (containerHeight.value * newZoom - containerHeight.value) / 2

                        // 更新偏移量并添加边界限制
                        val newPanX = panXState.value + pan.x * newZoom
                        // The drag is multiplied by the new zoom, then clamped between -maxPanX
                        // and maxPanX.
                        panXState.value = if (newPanX <= maxPanX) {
                            if (newPanX >= -maxPanX) newPanX else -maxPanX
                        } else {
                            maxPanX
                        }

                        val newPanY = panYState.value + pan.y * newZoom
                        panYState.value = if (newPanY <= maxPanY) {
                            if (newPanY >= -maxPanY) newPanY else -maxPanY
                        } else {
                            maxPanY
                        }

                        // 更新图片偏移量
                        imageOffsetXState.value =
                            (containerWidth.value - containerWidth.value / newZoom) / 2 -
                                    panXState.value / newZoom

                        // Same form as the x offset above: width 1000 at zoom 2 gives 250 minus
                        // half the pan, so pan 500 yields 0 and pan -500 yields 500.
                        imageOffsetYState.value =
                            (containerHeight.value - containerHeight.value / newZoom) / 2 -
                                    panYState.value / newZoom

                }
    }
}
