/*
 * Compose helpers animate floats, Dp, colors, visibility, transitions and an endless rotation,
 * running every animation coroutine under AlwaysEnabledMotionDurationScale. The three public
 * *AsState functions all pass into one private generic driver, which sends each new target through
 * a channel to a long-lived effect that runs the Animatable. The transition, visibility and
 * suspend helpers wrap the standard Compose animation calls in withContext with that same scale
 * element. The suspend helpers must be called from a coroutine and return only when their
 * animation ends.
 */
package cn.dalneza.kmp.base.animation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.VectorConverter
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationResult
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.SeekableTransitionState
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.rememberTransition
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandIn
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkOut
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** 以下 always* 对等提供与 [animateFloatAsState]、[animateDpAsState]、[animateColorAsState] 相同的 **`targetValue` 变更 → 启动动画** 语义，
 * 但在协程内固定使用 [AlwaysEnabledMotionDurationScale]，从而在系统 `animation_scale` 为 0 时仍播放动画。
 */

@Composable
fun alwaysAnimateFloatAsState(
    targetValue: Float,
    animationSpec: AnimationSpec<Float> = spring(visibilityThreshold = 0.01f),
    visibilityThreshold: Float = 0.01f,
    label: String = "AlwaysFloatAnimation",
    finishedListener: ((Float) -> Unit)? = null,
): State<Float> =
    alwaysAnimateValueAsState(
        targetValue = targetValue,
        typeConverter = Float.VectorConverter,
        animationSpec = animationSpec,
        visibilityThreshold = visibilityThreshold,
        label = label,
        finishedListener = finishedListener,
    )

/**
 * No visibilityThreshold is passed here, so the driver's Animatable gets a null threshold; only
 * the default spring uses 0.1 dp, built with the private Float.dp extension below.
 */
@Composable
fun alwaysAnimateDpAsState(
    targetValue: Dp,
    animationSpec: AnimationSpec<Dp> = spring(visibilityThreshold = 0.1f.dp),
    label: String = "AlwaysDpAnimation",
    finishedListener: ((Dp) -> Unit)? = null,
): State<Dp> =
    alwaysAnimateValueAsState(
        targetValue = targetValue,
        typeConverter = Dp.VectorConverter,
        animationSpec = animationSpec,
        label = label,
        finishedListener = finishedListener,
    )

@Composable
fun alwaysAnimateColorAsState(
    targetValue: Color,
    animationSpec: AnimationSpec<Color> = spring(),
    label: String = "AlwaysColorAnimation",
    finishedListener: ((Color) -> Unit)? = null,
): State<Color> {
    val colorSpace = targetValue.colorSpace
    // The converter is remembered with the color space as its key, so a new one is built only when
    // the target's color space changes.
    val converter =
        remember(colorSpace) {
            Color.VectorConverter(colorSpace)
        }
    return alwaysAnimateValueAsState(
        targetValue = targetValue,
        typeConverter = converter,
        animationSpec = animationSpec,
        label = label,
        finishedListener = finishedListener,
    )
}

@Composable
private fun <T, V : AnimationVector> alwaysAnimateValueAsState(
    targetValue: T,
    typeConverter: TwoWayConverter<T, V>,
    animationSpec: AnimationSpec<T>,
    visibilityThreshold: T? = null,
    label: String,
    finishedListener: ((T) -> Unit)?,
): State<T> {
    // The Animatable is created once and starts at the first target, so the first composition
    // shows that value without animating.
    val animatable = remember { Animatable(targetValue, typeConverter, visibilityThreshold, label) }
    val currentAnimationSpec by rememberUpdatedState(animationSpec)
    val currentFinishedListener by rememberUpdatedState(finishedListener)
    // A conflated channel keeps only the newest unread target, so targets sent quickly one after
    // another overwrite each other instead of queueing.
    val channel =
        remember {
            Channel<T>(Channel.CONFLATED)
        }
    // SideEffect runs after every successful composition, so the current target is resent even
    // when it is unchanged; the inequality check below drops those repeats.
    SideEffect {
        channel.trySend(targetValue)
    }
    // The key is the remembered channel, so this loop lives as long as the composable stays in
    // composition.
    LaunchedEffect(channel) {
        for (target in channel) {
            // If another target arrived while this one was being taken, the newer value wins.
            val newTarget = channel.tryReceive().getOrNull() ?: target
            // Each target animates in its own child coroutine; Animatable.animateTo cancels any
            // animation still running, so a new target interrupts the old one, and the interrupted
            // run never reaches the listener.
            launch(AlwaysEnabledMotionDurationScale) {
                if (newTarget != animatable.targetValue) {
                    animatable.animateTo(newTarget, currentAnimationSpec)
                    // The listener is read through rememberUpdatedState, so the latest lambda gets
                    // the value reached at the end.
                    currentFinishedListener?.invoke(animatable.value)
                }
            }
        }
    }

    return animatable.asState()
}

@Composable
fun AlwaysAnimatedVisibility(
    visible: Boolean,
    modifier: Modifier = Modifier,
    enter: EnterTransition = fadeIn() + expandIn(),
    exit: ExitTransition = shrinkOut() + fadeOut(),
    label: String = "AlwaysAnimatedVisibility",
    content: @Composable AnimatedVisibilityScope.() -> Unit,
) {
    val transition = alwaysUpdateTransition(visible, label = label)
    transition.AnimatedVisibility(
        visible = { it },
        modifier = modifier,
        enter = enter,
        exit = exit,
        content = content,
    )
}

@Composable
fun <S> alwaysUpdateTransition(
    targetState: S,
    label: String? = null,
): Transition<S> {
    // The seekable state starts at the first targetState, so nothing animates on first display.
    val transitionState = remember { SeekableTransitionState(targetState) }
    val transition = rememberTransition(transitionState, label)
    // A new targetState cancels this effect and restarts it, so an unfinished transition is
    // redirected toward the new state.
    LaunchedEffect(targetState, transitionState) {
        withContext(AlwaysEnabledMotionDurationScale) {
            transitionState.animateTo(targetState)
        }
    }

    return transition
}

/**
 * Suspends until the animation ends and returns the result with its end reason.
 */
suspend fun <T, V : AnimationVector> Animatable<T, V>.animateToAlways(
    targetValue: T,
    animationSpec: AnimationSpec<T>,
): AnimationResult<T, V> =
    withContext(AlwaysEnabledMotionDurationScale) {
        animateTo(targetValue, animationSpec)
    }

suspend fun animateFloatAlways(
    initialValue: Float,
    targetValue: Float,
    animationSpec: AnimationSpec<Float>,
    initialVelocity: Float = 0f,
    onFrame: (Float) -> Unit,
) {
    withContext(AlwaysEnabledMotionDurationScale) {
        // onFrame receives each frame's value; the velocity passed to the block is ignored.
        animate(
            initialValue = initialValue,
            targetValue = targetValue,
            initialVelocity = initialVelocity,
            animationSpec = animationSpec,
        ) { value, _ ->
            onFrame(value)
        }
    }
}

@Composable
fun rememberAlwaysInfiniteRotation(
    durationMillis: Int,
    label: String = "AlwaysInfiniteRotation",
): State<Float> {
    // Changing label creates a new Animatable, which starts again at 0 degrees.
    val rotation = remember(label) { Animatable(0f) }
    LaunchedEffect(rotation, durationMillis) {
        withContext(AlwaysEnabledMotionDurationScale) {
            // Restarting, for example after durationMillis changes, always begins the turn from 0.
            rotation.snapTo(0f)
            // The loop stops only when the effect is cancelled. Each linear 0 to 360 turn snaps
            // back to 0, which is the same angle, so the spin looks continuous; durationMillis
            // 1000 gives one turn per second.
            while (true) {
                rotation.animateTo(360f, animationSpec = tween(durationMillis = durationMillis, easing = LinearEasing))
                rotation.snapTo(0f)
            }
        }
    }
    return rotation.asState()
}

private val Float.dp: Dp
    get() = Dp(this)
