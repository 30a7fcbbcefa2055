/*
 * Handles taps on a zoomable image. A single tap dismisses the image when it is not zoomed. A
 * double tap animates between an enlarged view anchored at the tap point and the resting view. All
 * zoom state lives in the shared scale, offset and container-size states, which this handler both
 * reads and writes. The dismiss callback is read through a State.
 */
package com.brimeria.kmp.capp.pages.lineround

import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.IntSize
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 可缩放图片的单击/双击处理器。
 * 流程：未激活时不处理手势；单击且缩放未超过阈值时触发关闭；双击在放大与还原之间以动画插值切换缩放和平移。
 */
internal class ZoomableTapHandler(
    private val isActive: Boolean,
    private val scope: CoroutineScope,
    private val zoomedThreshold: Float,
    private val minScale: Float,
    private val doubleTapScale: Float,
    private val scale: MutableFloatState,
    private val offset: MutableState<Offset>,
    private val containerSize: MutableState<IntSize>,
    private val latestOnDismiss: State<() -> Unit>
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // When inactive, the handler returns at once, so no tap detection runs here.
        if (!isActive) return
        detectTapGestures(
            onDoubleTap = { tapPoint ->
                scope.launch {
                    // Start values are captured once before animating, so the interpolation runs
                    // from a fixed origin rather than from the values it writes each frame.
                    val currentScale = scale.floatValue
                    val currentOffset = offset.value
                    // A scale exactly equal to zoomedThreshold counts as not zoomed, matching the
                    // <= check in onTap.
                    val isZoomed = currentScale > zoomedThreshold
                    val targetScale: Float
                    val targetOffset: Offset

                    if (isZoomed) {
                        targetScale = minScale
                        targetOffset = Offset.Zero
                    } else {
                        targetScale = doubleTapScale
                        val size = containerSize.value
                        val center = Offset(size.width / 2f, size.height / 2f)
                        // 平移使点击点在放大后保持在原位置
                        val rawTarget = -(tapPoint - center) * (doubleTapScale - 1f)
                        // Example: a 1000x2000 container has its centre at (500,1000). A tap at
                        // (700,1000) with doubleTapScale 2 gives rawTarget (-200,0), which is then
                        // passed through clampOffset with the target scale.
                        targetOffset = clampOffset(minScale, containerSize.value, rawTarget, doubleTapScale)
                    }

                    // Animates a progress value from 0 to 1 over 220 ms and interpolates both
                    // scale and offset by it. For example, scale 1 to 2.5 at progress 0.4 gives
                    // 1.6.
                    animate(
                        initialValue = 0f,
                        targetValue = 1f,
                        animationSpec = tween(durationMillis = 220)
                    ) { progress, _ ->
                        scale.floatValue = currentScale + (targetScale - currentScale) * progress
                        offset.value = Offset(
                            x = currentOffset.x + (targetOffset.x - currentOffset.x) * progress,
                            y = currentOffset.y + (targetOffset.y - currentOffset.y) * progress
                        )
                    }
                    // Writes the exact targets after the animation, so the final state does not
                    // depend on the last frame's progress value.
                    scale.floatValue = targetScale
                    offset.value = targetOffset
                }
            },
            onTap = {
                if (scale.floatValue <= zoomedThreshold) {
                    // Read at tap time, so the callback the State holds at that moment is the one
                    // invoked.
                    latestOnDismiss.value.invoke()
                }
            }
        )
    }
}
