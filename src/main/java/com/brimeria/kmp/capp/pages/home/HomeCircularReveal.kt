/*
 * Clips content to a circle that grows from an origin point as a progress value runs from 0 to 1,
 * with shared tween specs for entering and exiting. HomeCircularRevealContainer fills its space,
 * paints it white only while the reveal is inactive, and applies the homeCircularReveal modifier
 * to an inner box holding the content. The modifier leaves the content unclipped when inactive.
 * Otherwise its circle's radius is the progress times the distance from the origin to the farthest
 * corner, so at full progress the circle covers every corner. The small predicates decide whether
 * a tap origin is usable and whether the navigation host should be transparent during the reveal.
 */
package com.brimeria.kmp.capp.pages.home

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.graphics.graphicsLayer
import cn.dalneza.kmp.base.platform.getPlatform
import kotlin.math.max
import kotlin.math.sqrt

/**
 * Both the enter and exit specs use this duration, so they differ only in easing.
 */
internal const val HomeTransitionDurationMillis = 600

internal val HomeCircularRevealEnterSpec: TweenSpec<Float> = tween<Float>(
    durationMillis = HomeTransitionDurationMillis,
    easing = CubicBezierEasing(0.4f, 0f, 0.2f, 1f)
)

internal val HomeCircularRevealExitSpec: TweenSpec<Float> = tween<Float>(
    durationMillis = HomeTransitionDurationMillis,
    easing = CubicBezierEasing(0.33f, 1f, 0.68f, 1f)
)

/**
 * A negative coordinate on either axis means there is no tap origin, e.g. (-1, 200) returns false.
 */
internal fun usesTapOriginCircularReveal(originX: Float, originY: Float): Boolean =
    originX >= 0f && originY >= 0f

@Composable
internal fun HomeCircularRevealContainer(
    originX: Float,
    originY: Float,
    progress: Float,
    active: Boolean,
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit
) {
    Box(
        modifier = modifier
            .fillMaxSize()
            .then(
                if (shouldKeepCircularRevealContainerOpaque(active = active)) {
                    Modifier.background(color = Color.White)
                } else {
                    Modifier
                }
            )
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .homeCircularReveal(
                    originX = originX,
                    originY = originY,
                    progress = progress,
                    active = active
                ),
            content = content
        )
    }
}

@Composable
internal fun Modifier.homeCircularReveal(
    originX: Float,
    originY: Float,
    progress: Float,
    active: Boolean
): Modifier {
    // Both remember calls run before the early return, so they happen on every composition whether
    // or not active is set.
    val isIos = remember {
        getPlatform().type == "iOS"
    }
    // One path is kept for the whole lifetime and reused on every draw instead of being allocated
    // per frame.
    val revealPath = remember { Path() }

    if (!active) return this

    // An overshooting value such as 1.05 becomes 1, and a negative one becomes 0 (radius 0).
    val clampedProgress = progress.coerceIn(0f, 1f)
    // iOS clips through a layer shape; other platforms clip the drawn content with a path.
    return if (isIos) {
        graphicsLayer {
            // Offscreen compositing renders the layer into a separate buffer before it is drawn to
            // the screen.
            compositingStrategy = CompositingStrategy.Offscreen
            // From 0.999 up, the clip is removed and the content shows in full.
            if (clampedProgress >= 0.999f) {
                clip = false
            } else {
                val maxDx = max(originX, size.width - originX)
                val maxDy = max(originY, size.height - originY)
                // Example: size 400x800 with origin (100, 200) gives maxDx 300, maxDy 600 and a
                // radius of about 670.8, which is about 335.4 at progress 0.5.
                val maxRadius = sqrt((maxDx * maxDx) + (maxDy * maxDy))
                shape = HomeCircularRevealShape(
                    centerX = originX,
                    centerY = originY,
                    radius = maxRadius * clampedProgress
                )
                clip = true
            }
        }
    } else {
        drawWithContent {
            if (clampedProgress >= 0.999f) {
                drawContent()
            } else {
                val maxDx = max(originX, size.width - originX)
                val maxDy = max(originY, size.height - originY)
                val maxRadius = sqrt((maxDx * maxDx) + (maxDy * maxDy))
                val radius = maxRadius * clampedProgress

                // Rewind clears the previous frame's oval before the new one is added.
                revealPath.rewind()
                revealPath.addOval(
                    Rect(
                        center = Offset(x = originX, y = originY),
                        radius = radius
                    )
                )
                // Intersect keeps only the content inside the circle, so at progress 0 nothing is
                // drawn.
                clipPath(path = revealPath, clipOp = ClipOp.Intersect) {
                    this@drawWithContent.drawContent()
                }
            }
        }
    }
}

/**
 * The white backing is shown only while no reveal is running.
 */
internal fun shouldKeepCircularRevealContainerOpaque(
    active: Boolean
): Boolean = !active

/**
 * The host is transparent while the route uses the reveal or while the reveal is collapsing.
 */
internal fun shouldUseTransparentNavHostDuringReveal(
    usesHomeCircularRevealRoute: Boolean,
    homeCircularRevealCollapsing: Boolean
): Boolean = usesHomeCircularRevealRoute || homeCircularRevealCollapsing
