/*
 * Lets a bottom sheet be dragged down to dismiss by taking part in the nested scroll of its
 * content, keeping the pull distance in the shared offset state. Before the content scrolls, an
 * upward scroll first closes any open offset. After the content scrolls, any downward scroll left
 * over grows the offset, up to the sheet height. On fling, the sheet animates to full height and
 * dismisses, or springs back to zero. Nothing is intercepted when dragToDismiss is false.
 */
package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity

import cn.dalneza.kmp.base.animation.animateFloatAlways

class SheetNestedScrollConnection(
    private val dragToDismiss: Boolean,
    private val dragOffsetPxDelegate: MutableFloatState,
    private val sheetHeightPxDelegate: MutableIntState,
    private val onDismiss: () -> Unit
) : NestedScrollConnection {
    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        if (!dragToDismiss || dragOffsetPxDelegate.floatValue <= 0f || available.y >= 0f) return Offset.Zero
        // The consumed amount is clamped to the offset still open. For example, with an offset of
        // 30 and a scroll of -50, it consumes -30, the offset becomes 0, and the remaining -20
        // reaches the content.
        val consumedY = available.y.coerceAtLeast(-dragOffsetPxDelegate.floatValue)
        dragOffsetPxDelegate.floatValue = (dragOffsetPxDelegate.floatValue + consumedY).coerceAtLeast(0f)
        return Offset(0f, consumedY)
    }

    override fun onPostScroll(
        consumed: Offset,
        available: Offset,
        source: NestedScrollSource
    ): Offset {
        if (dragToDismiss && available.y > 0f) {
            // A height of 0 or less, as before the sheet is measured, leaves the offset with no
            // upper bound.
            val maxHeight = sheetHeightPxDelegate.intValue
                .takeIf { it > 0 }
                ?.toFloat()
                ?: Float.MAX_VALUE
            dragOffsetPxDelegate.floatValue =
                (dragOffsetPxDelegate.floatValue + available.y).coerceIn(0f, maxHeight)
            return available
        }
        return Offset.Zero
    }

    override suspend fun onPreFling(available: Velocity): Velocity {
        if (!dragToDismiss || dragOffsetPxDelegate.floatValue <= 0f) return Velocity.Zero
        val velocityY = available.y.coerceAtLeast(0f)
        val distance = sheetHeightPxDelegate.intValue.toFloat().coerceAtLeast(1f)
        // Only downward speed counts. With a height of 1000, an offset above 220 dismisses even
        // when the velocity is zero.
        val shouldDismiss = velocityY > 800f || dragOffsetPxDelegate.floatValue > distance * 0.22f
        animateFloatAlways(
            initialValue = dragOffsetPxDelegate.floatValue,
            targetValue = if (shouldDismiss) distance else 0f,
            animationSpec = if (shouldDismiss) {
                tween(durationMillis = 180, easing = FastOutSlowInEasing)
            } else {
                spring(dampingRatio = 0.82f, stiffness = 420f)
            },
            initialVelocity = velocityY
        ) { value -> dragOffsetPxDelegate.floatValue = value }
        if (shouldDismiss) onDismiss()
        // Reporting the whole velocity as consumed stops the content from flinging after the sheet
        // settles.
        return available
    }
}
