/*
 * Builds tween-based fades and shared-bounds animations for moving between the home page and the
 * order page with Compose shared transitions. Four route-level builders supply whole-page enter,
 * exit, pop-enter and pop-exit fades. homeTravelOrderSharedBounds attaches sharedBounds only for
 * strings listed in HomeTravelOrderSharedTransitionKey, and only when both scopes are non-null.
 * For each animation, its bounds transform calls isHomeTravelOrderBoundsExpanding to choose the
 * expand or collapse timing and curve. homeTravelOrderSourceSharedBounds chains all three keys
 * onto one modifier, and hidesHomeBookingSharedContent reuses the same key check.
 */
@file:OptIn(androidx.compose.animation.ExperimentalSharedTransitionApi::class)

package com.brimeria.kmp.capp.pages.home

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.BoundsTransform
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.ContentScale

/**
 * 首页到下单页的共享元素转场配置，全部使用 tween 动画。
 */

internal const val HomeSharedBoundsExpandDurationMillis = 480
/**
 * Collapse runs 120 ms shorter than the 480 ms expand. Both the pop route fades and the bounds
 * transform use it whenever isHomeTravelOrderBoundsExpanding returns false.
 */
private const val HomeSharedBoundsCollapseDurationMillis = 360
/**
 * With a 70 ms delay and a 260 ms duration, shared content finishes fading in at 330 ms, before
 * the 480 ms expand of the bounds ends.
 */
private const val HomeSharedBoundsContentEnterDelayMillis = 70
private const val HomeSharedBoundsContentEnterDurationMillis = 260
private const val HomeSharedBoundsContentExitDurationMillis = 180
// source 内容几乎立即退出。
private const val HomeSharedBoundsSourceContentExitDurationMillis = 1
/**
 * Slightly below full opacity, so pages fading to or from this value stay visually opaque during
 * the exit and pop-enter.
 */
private const val HomeSharedRouteOpaqueAlpha = 0.999F
/**
 * The order page enters at 35% opacity and reaches full opacity over the 480 ms expand.
 */
private const val HomeSharedTargetPageInitialAlpha = 0.35F
/**
 * The target overlay zIndex of 1 is higher than this 0, so target content draws above source
 * content inside the shared overlay.
 */
private const val HomeSharedBoundsSourceOverlayZIndex = 0f
private const val HomeSharedBoundsTargetOverlayZIndex = 1f

// expand：快速落到目标框；collapse：返回时使用的收起曲线。
private val HomeSharedBoundsExpandEasing = CubicBezierEasing(0.20f, 0.00f, 0.00f, 1.00f)
private val HomeSharedBoundsCollapseEasing = CubicBezierEasing(0.40f, 0.00f, 0.20f, 1.00f)

internal fun homeTravelOrderSharedEnterTransition(): EnterTransition {
    // 下单页整体从半透明淡入。
    return fadeIn(
        animationSpec = tween(
            durationMillis = HomeSharedBoundsExpandDurationMillis,
            delayMillis = 0,
            easing = HomeSharedBoundsExpandEasing
        ),
        initialAlpha = HomeSharedTargetPageInitialAlpha
    )
}

internal fun homeTravelOrderSharedExitTransition(): ExitTransition {
    // 首页退场时保持近乎不透明，不做整页位移；
    // 真正负责跨页形变的是被标记 sharedBounds 的 key。
    return fadeOut(
        animationSpec = tween(
            durationMillis = HomeSharedBoundsExpandDurationMillis,
            delayMillis = 0,
            easing = HomeSharedBoundsExpandEasing
        ),
        targetAlpha = HomeSharedRouteOpaqueAlpha
    )
}

internal fun homeTravelOrderSharedPopEnterTransition(): EnterTransition {
    // 首页回场时从近乎不透明淡入，按收起节奏进行。
    return fadeIn(
        animationSpec = tween(
            durationMillis = HomeSharedBoundsCollapseDurationMillis,
            delayMillis = 0,
            easing = HomeSharedBoundsCollapseEasing
        ),
        initialAlpha = HomeSharedRouteOpaqueAlpha
    )
}

/**
 * Of the four route fades, only this one goes to fully transparent. The others keep alpha at or
 * above 0.35 throughout.
 */
internal fun homeTravelOrderSharedPopExitTransition(): ExitTransition {
    // 下单页执行 pop-out 时按收起节奏淡出至完全透明。
    return fadeOut(
        animationSpec = tween(
            durationMillis = HomeSharedBoundsCollapseDurationMillis,
            delayMillis = 0,
            easing = HomeSharedBoundsCollapseEasing
        ),
        targetAlpha = 0f
    )
}

/**
 * Linear scan over every enum entry using exact string equality. Any other string returns false,
 * including one that differs only in case or whitespace.
 */
internal fun isHomeTravelOrderSharedBoundsKey(value: String): Boolean {
    return HomeTravelOrderSharedTransitionKey.entries.any { key -> key.value == value }
}

// 为共享转场 key 挂上 sharedBounds；key 不属于共享转场或作用域缺失时原样返回。
// source 端内容几乎立即退出，target 端内容按常规时长退出；
// 边界动画展开与收起分别使用各自的时长和曲线。
@Composable
internal fun Modifier.homeTravelOrderSharedBounds(
    key: String,
    sharedTransitionScope: SharedTransitionScope?,
    animatedVisibilityScope: AnimatedVisibilityScope?,
    isSourceContent: Boolean = true
): Modifier {
    // Any key outside the enum leaves the modifier unchanged, so callers may pass arbitrary keys
    // and only the three enum values animate.
    if (!isHomeTravelOrderSharedBoundsKey(key)) {
        return this
    }

    val scope = sharedTransitionScope ?: return this
    val visibilityScope = animatedVisibilityScope ?: return this

    // State is remembered per key string. Source and target elements that pass the same key are
    // paired by the shared transition scope.
    val sharedContentState = scope.rememberSharedContentState(key)

    val enterTransition = fadeIn(
        animationSpec = tween(
            durationMillis = HomeSharedBoundsContentEnterDurationMillis,
            delayMillis = HomeSharedBoundsContentEnterDelayMillis,
            easing = HomeSharedBoundsExpandEasing
        ),
        initialAlpha = 0f
    )
    // On the source side the 1 ms exit makes the content vanish at once, leaving the higher-z
    // target visible. The target side fades out over 180 ms.
    val exitTransition = fadeOut(
        animationSpec = tween(
            durationMillis = if (isSourceContent) {
                HomeSharedBoundsSourceContentExitDurationMillis
            } else {
                HomeSharedBoundsContentExitDurationMillis
            },
            delayMillis = 0,
            easing = HomeSharedBoundsCollapseEasing
        ),
        targetAlpha = 0f
    )
    // Remembered once, while the lambda decides per animation from the two rectangles. The same
    // transform therefore serves both the forward navigation and the pop back.
    val boundsTransform = remember {
        BoundsTransform { initialBounds, targetBounds ->
            val isExpanding = isHomeTravelOrderBoundsExpanding(
                initialBounds = initialBounds,
                targetBounds = targetBounds
            )
            // For example, a 300x80 box growing to 1080x600 counts as expanding and gets 480 ms
            // with the expand curve. The reverse trip, 1080x600 to 300x80, counts as collapsing
            // and gets 360 ms with the collapse curve.
            tween(
                durationMillis = if (isExpanding) {
                    HomeSharedBoundsExpandDurationMillis
                } else {
                    HomeSharedBoundsCollapseDurationMillis
                },
                delayMillis = 0,
                easing = if (isExpanding) HomeSharedBoundsExpandEasing else HomeSharedBoundsCollapseEasing
            )
        }
    }
    return with(scope) {
        // ScaleToBounds with FillWidth scales the content to the animated width and anchors it
        // top-left. While the bounds change, its height can therefore overflow the box or leave
        // empty space below.
        sharedBounds(
            sharedContentState = sharedContentState,
            animatedVisibilityScope = visibilityScope,
            enter = enterTransition,
            exit = exitTransition,
            boundsTransform = boundsTransform,
            resizeMode = SharedTransitionScope.ResizeMode.ScaleToBounds(
                contentScale = ContentScale.FillWidth,
                alignment = Alignment.TopStart
            ),
            // source 端在 overlay 中保持最低层。
            zIndexInOverlay = if (isSourceContent) {
                HomeSharedBoundsSourceOverlayZIndex
            } else {
                HomeSharedBoundsTargetOverlayZIndex
            }
        )
    }
}

/**
 * Compares sizes only and ignores position. Equal sizes count as expanding. Mixed cases count as
 * collapsing: for example, 100x50 to 200x40 is wider but shorter, so the function returns false.
 */
internal fun isHomeTravelOrderBoundsExpanding(
    initialBounds: Rect,
    targetBounds: Rect
): Boolean {
    val initialWidth = initialBounds.right - initialBounds.left
    val initialHeight = initialBounds.bottom - initialBounds.top
    val targetWidth = targetBounds.right - targetBounds.left
    val targetHeight = targetBounds.bottom - targetBounds.top

    // 宽高都不小于起始框即视为展开，否则视为收起。
    return targetWidth >= initialWidth && targetHeight >= initialHeight
}

/**
 * Applies all three keys as source content. Each call checks its key and the scopes independently,
 * so with both scopes present the result carries three chained sharedBounds.
 */
@Composable
internal fun Modifier.homeTravelOrderSourceSharedBounds(
    sharedTransitionScope: SharedTransitionScope?,
    animatedVisibilityScope: AnimatedVisibilityScope?
): Modifier {
    return this
        .homeTravelOrderSharedBounds(
            key = HomeTravelOrderSharedTransitionKey.DepartureTime.value,
            sharedTransitionScope = sharedTransitionScope,
            animatedVisibilityScope = animatedVisibilityScope,
            isSourceContent = true
        )
        .homeTravelOrderSharedBounds(
            key = HomeTravelOrderSharedTransitionKey.Destination.value,
            sharedTransitionScope = sharedTransitionScope,
            animatedVisibilityScope = animatedVisibilityScope,
            isSourceContent = true
        )
        .homeTravelOrderSharedBounds(
            key = HomeTravelOrderSharedTransitionKey.ServiceEntry.value,
            sharedTransitionScope = sharedTransitionScope,
            animatedVisibilityScope = animatedVisibilityScope,
            isSourceContent = true
        )
}

/**
 * A null receiver and an unknown string both give false, so the source content stays shown in
 * those cases.
 */
internal fun String?.hidesHomeBookingSharedContent(): Boolean {
    // 仅当 key 命中共享转场 key 时隐藏首页底层 source 内容。
    return this != null && isHomeTravelOrderSharedBoundsKey(this)
}
