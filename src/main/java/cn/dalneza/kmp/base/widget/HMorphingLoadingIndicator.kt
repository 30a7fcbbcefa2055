/*
 * Draws a looping loading animation on one Compose Canvas: four dots bounce in a staggered wave,
 * slide along a shared path into a ring, the ring turns a whole number of times, and the dots
 * retrace that path back into the row. A frame-clock coroutine adds up clamped frame deltas into a
 * single elapsed-time state. The draw block reads that state, maps it onto a repeating timeline
 * split into four phases, and calls one of the wave, morph or ring helpers. Every dot position is
 * derived from the canvas's smaller side, so the animation scales with the given size.
 */
package cn.dalneza.kmp.base.widget

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.progressBarRangeInfo
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.isActive
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

/**
 * 使用 Compose Canvas 绘制的纯色 Morphing 加载指示器。
 *
 * 一排圆点先依次波浪跳动，再沿同一条路径合并成圆环，
 * 顺时针旋转若干整圈后，按相反顺序展开回一排。
 */
@Composable
public fun HMorphingLoadingIndicator(
    modifier: Modifier = Modifier,
    indicatorSize: Dp = 120.dp,
    color: Color = Color.White,
    loadingDescription: String = "加载中",
    animationEnabled: Boolean = true,
    dotCount: Int = 12,
    rotationTurns: Int = 2,
    waveDurationMillis: Int = 1_050,
    morphDurationMillis: Int = 1_800,
    oneTurnDurationMillis: Int = 1_250,
    returnDurationMillis: Int = 1_800,
) {
    // The wave always draws four dots, and the start of the morph fills those four row slots with
    // dots 0 to 3, so fewer dots would break the hand-off between phases.
    require(dotCount >= INITIAL_DOT_COUNT) { "dotCount must be at least 4." }
    require(rotationTurns >= 1) { "rotationTurns must be at least 1." }
    require(
        waveDurationMillis > 0 &&
            morphDurationMillis > 0 &&
            oneTurnDurationMillis > 0 &&
            returnDurationMillis > 0,
    ) { "All animation durations must be greater than 0." }

    // The Canvas reads this value in its draw block, so each write from the frame loop triggers
    // only a redraw.
    val elapsedNanos = remember { mutableLongStateOf(0L) }

    // Keyed on animationEnabled, so toggling it cancels the running loop. Turning it back on
    // restarts accumulated time at zero, and the cycle starts again from the wave.
    LaunchedEffect(animationEnabled) {
        if (!animationEnabled) {
            // 关闭动画时不创建帧循环，画布绘制静态圆环。
            elapsedNanos.longValue = 0L
            return@LaunchedEffect
        }

        // 基于帧时间累计动画进度；单帧间隔设有上限，避免长时间暂停后画面跳变。
        var animatedNanos = 0L
        // Zero marks "no frame yet". The first frame only records its timestamp, so no delta is
        // measured against time zero.
        var previousFrameNanos = 0L
        while (isActive) {
            withFrameNanos { frameTimeNanos ->
                if (previousFrameNanos != 0L) {
                    // A gap of two seconds after the app is paused adds only 50 ms. Negative
                    // deltas add nothing, so the animation never runs backwards.
                    animatedNanos += (frameTimeNanos - previousFrameNanos)
                        .coerceIn(0L, MAX_FRAME_DELTA_NANOS)
                    elapsedNanos.longValue = animatedNanos
                }
                previousFrameNanos = frameTimeNanos
            }
        }
    }

    // Widened to Long before multiplying so that large turn counts or durations cannot overflow
    // Int. With the defaults the cycle is 1050 + 1800 + 2500 + 1800 = 7150 ms, which the requires
    // above keep positive.
    val morphRotationDurationMillis = rotationTurns.toLong() * oneTurnDurationMillis
    val totalDurationMillis =
        waveDurationMillis.toLong() +
            morphDurationMillis +
            morphRotationDurationMillis +
            returnDurationMillis

    Canvas(
        modifier = modifier
            .size(indicatorSize)
            // 为整个指示器提供无障碍描述和不确定进度语义。
            .semantics(mergeDescendants = false) {
                contentDescription = loadingDescription
                progressBarRangeInfo = ProgressBarRangeInfo.Indeterminate
            },
    ) {
        // With a 120 px canvas, the dot radius is 3.3, row spacing is 18, wave height is 9 and
        // ring radius is 27.
        val minDimension = this.size.minDimension
        val centerX = this.center.x
        val centerY = this.center.y
        val dotRadius = minDimension * DOT_RADIUS_RATIO
        val rowSpacing = minDimension * ROW_SPACING_RATIO
        val waveAmplitude = minDimension * WAVE_AMPLITUDE_RATIO
        val mergedRadius = minDimension * RING_RADIUS_RATIO
        val angleStepRadians = 2f * PI.toFloat() / dotCount
        // The ring radius is exactly 1.5 times the row spacing, so rowRightX equals the ring's
        // angle-zero point and the row joins the circle without a jump. With 120 px: the slots are
        // at centerX -27, -9, +9 and +27.
        val rowRightX = centerX + rowSpacing * 1.5f
        val rowMidX = centerX + rowSpacing * 0.5f
        val rowLeftX = centerX - rowSpacing * 1.5f

        if (!animationEnabled) {
            drawFullRing(
                dotCount = dotCount,
                angleStepRadians = angleStepRadians,
                centerX = centerX,
                centerY = centerY,
                radius = mergedRadius,
                color = color,
                dotRadius = dotRadius,
            )
            return@Canvas
        }

        // For example, 8000 ms elapsed gives 8000 % 7150 = 850, which falls in the wave phase.
        val timelineMillis = (elapsedNanos.longValue / NANOS_PER_MILLISECOND) % totalDurationMillis
        val waveEnd = waveDurationMillis.toLong()
        val morphEnd = waveEnd + morphDurationMillis
        val rotationEnd = morphEnd + morphRotationDurationMillis

        when {
            timelineMillis < waveEnd -> {
                val progress = timelineMillis.toFloat() / waveDurationMillis.toFloat()
                drawWave(
                    centerX = centerX,
                    rowSpacing = rowSpacing,
                    centerY = centerY,
                    amplitude = waveAmplitude,
                    color = color,
                    dotRadius = dotRadius,
                    progress = progress,
                )
            }

            timelineMillis < morphEnd -> {
                // Morph, rotation and return all use smootherStep, so the dots have zero speed at
                // every phase boundary.
                val progress = smootherStep(
                    (timelineMillis - waveEnd).toFloat() / morphDurationMillis.toFloat(),
                )
                drawSharedMorph(
                    dotCount = dotCount,
                    leftX = rowLeftX,
                    y = centerY,
                    rightX = rowRightX,
                    rowSpacing = rowSpacing,
                    rowMidX = rowMidX,
                    centerX = centerX,
                    radius = mergedRadius,
                    angleStepRadians = angleStepRadians,
                    color = color,
                    dotRadius = dotRadius,
                    progress = progress,
                )
            }

            timelineMillis < rotationEnd -> {
                val progress = smootherStep(
                    (timelineMillis - morphEnd).toFloat() / morphRotationDurationMillis.toFloat(),
                )
                // The eased offset ends at exactly rotationTurns full turns, so the last frame
                // matches the unrotated ring that the return phase starts from.
                drawFullRing(
                    dotCount = dotCount,
                    angleStepRadians = angleStepRadians,
                    centerX = centerX,
                    centerY = centerY,
                    radius = mergedRadius,
                    color = color,
                    dotRadius = dotRadius,
                    rotationOffsetRadians = progress * 2f * PI.toFloat() * rotationTurns,
                )
            }

            else -> {
                val expansionProgress = smootherStep(
                    (timelineMillis - rotationEnd).toFloat() / returnDurationMillis.toFloat(),
                )
                // Running the morph with 1 − progress retraces it backwards. It ends with dots 0
                // to 3 in the four row slots, which is where the wave at timeline zero draws them.
                drawSharedMorph(
                    dotCount = dotCount,
                    leftX = rowLeftX,
                    y = centerY,
                    rightX = rowRightX,
                    rowSpacing = rowSpacing,
                    rowMidX = rowMidX,
                    centerX = centerX,
                    radius = mergedRadius,
                    angleStepRadians = angleStepRadians,
                    color = color,
                    dotRadius = dotRadius,
                    progress = 1f - expansionProgress,
                )
            }
        }
    }
}

/** 绘制单个点。 */
private fun DrawScope.drawMorphingDot(
    color: Color,
    radius: Float,
    center: Offset,
) {
    drawCircle(color = color, radius = radius, center = center)
}

/**
 * Clamps to 0..1, then evaluates 6t⁵ − 15t⁴ + 10t³. This maps 0 to 0, 0.5 to 0.5 and 1 to 1, with
 * flat first and second derivatives at both ends.
 */
private fun smootherStep(progress: Float): Float {
    val value = progress.coerceIn(0f, 1f)
    return value * value * value * (value * (value * 6f - 15f) + 10f)
}

/**
 * Bernstein form of a cubic Bezier, with t clamped so callers outside 0..1 get an endpoint.
 */
private fun cubicBezierPoint(p0: Offset, p1: Offset, p2: Offset, p3: Offset, progress: Float): Offset {
    val t = progress.coerceIn(0f, 1f)
    val inverse = 1f - t
    val inverseSquared = inverse * inverse
    val valueSquared = t * t
    val inverseCubed = inverseSquared * inverse
    val firstWeight = 3f * inverseSquared * t
    val secondWeight = 3f * inverse * valueSquared
    val valueCubed = valueSquared * t
    return Offset(
        x = inverseCubed * p0.x + firstWeight * p1.x + secondWeight * p2.x + valueCubed * p3.x,
        y = inverseCubed * p0.y + firstWeight * p1.y + secondWeight * p2.y + valueCubed * p3.y,
    )
}

/**
 * 合并、圆环和展开动画共用同一条连续路径。
 *
 * t 小于 -3 时停在行的左端，-3 到 -1 沿行向右平移，
 * -1 到 0 沿三次 Bezier 曲线拐入圆周，t=0 之后沿圆周前进。
 */
private fun pointOnMorphPath(
    leftX: Float,
    y: Float,
    rightX: Float,
    rowSpacing: Float,
    rowMidX: Float,
    centerX: Float,
    radius: Float,
    angleStepRadians: Float,
    rowProgress: Float,
): Offset {
    // The segments meet end to end. At −3 the row formula gives rightX − 3·spacing = leftX. At −1
    // it gives rowMidX, where the curve starts. The curve ends at centerX + radius, which is the
    // circle's point at angle zero.
    if (rowProgress < -3f) {
        return Offset(leftX, y)
    }
    if (rowProgress < -1f) {
        // With a 120 px canvas, rowProgress −2 gives centerX + 27 − 36 = centerX − 9, the second
        // slot from the left.
        return Offset(x = rightX + rowProgress * rowSpacing, y = y)
    }
    if (rowProgress < 0f) {
        val flatEnd = Offset(rowMidX, y)
        // The last control point sits directly above the end point, so the curve arrives moving
        // downward. That matches the circle's direction at angle zero, where y grows with the
        // angle.
        val controlOne = Offset(centerX + radius * 0.71f, y)
        val curveEndX = centerX + radius
        val controlTwo = Offset(
            x = curveEndX,
            y = y - radius * 0.31f,
        )
        val controlThree = Offset(curveEndX, y)
        return cubicBezierPoint(flatEnd, controlOne, controlTwo, controlThree, rowProgress + 1f)
    }

    // Positive angles move downward on screen from the right-hand point, so larger rowProgress
    // travels clockwise.
    val angle = (rowProgress * angleStepRadians).toDouble()
    return Offset(
        x = centerX + radius * cos(angle).toFloat(),
        y = y + radius * sin(angle).toFloat(),
    )
}

private fun DrawScope.drawWave(
    centerX: Float,
    rowSpacing: Float,
    centerY: Float,
    amplitude: Float,
    color: Color,
    dotRadius: Float,
    progress: Float,
) {
    // Uses the same four x slots as the morph's row, from rowLeftX upward in steps of rowSpacing.
    val waveStartX = centerX - rowSpacing * 1.5f
    // 四个点依次错开起跳，形成波浪。
    repeat(INITIAL_DOT_COUNT) { index ->
        val delay = index * 0.095f
        // Dot i starts at progress 0.095·i and takes 0.72 − 0.012·i of the phase. The last dot
        // lands at 0.285 + 0.684 = 0.969, so every dot rests on the row before the phase ends.
        val localProgress = ((progress - delay) / (0.72f - index * 0.012f)).coerceIn(0f, 1f)
        val lift = smootherStep(localProgress)
        // sin(π·lift) rises from 0 to 1 and back to 0, so each dot hops up once by the amplitude
        // and returns to centerY.
        val y = centerY - sin(PI * lift).toFloat() * amplitude
        drawMorphingDot(
            color = color,
            radius = dotRadius,
            center = Offset(x = waveStartX + index * rowSpacing, y = y),
        )
    }
}

private fun DrawScope.drawSharedMorph(
    dotCount: Int,
    leftX: Float,
    y: Float,
    rightX: Float,
    rowSpacing: Float,
    rowMidX: Float,
    centerX: Float,
    radius: Float,
    angleStepRadians: Float,
    color: Color,
    dotRadius: Float,
    progress: Float,
) {
    // 每个点沿同一路径前进，按序号依次错开一个单位的相位。
    val rowProgress = progress.coerceIn(0f, 1f) * (dotCount - 1)
    // With 12 dots at progress 0.5, rowProgress is 5.5. Dot 0 is 5.5 steps around the circle, dot
    // 7 is on the curve at −1.5, and dots 9 to 11 wait at leftX. Looping down to index 0 paints
    // dot 0 last.
    for (index in dotCount - 1 downTo 0) {
        drawMorphingDot(
            color = color,
            radius = dotRadius,
            center = pointOnMorphPath(
                leftX = leftX,
                y = y,
                rightX = rightX,
                rowSpacing = rowSpacing,
                rowMidX = rowMidX,
                centerX = centerX,
                radius = radius,
                angleStepRadians = angleStepRadians,
                rowProgress = rowProgress - index,
            ),
        )
    }
}

private fun DrawScope.drawFullRing(
    dotCount: Int,
    angleStepRadians: Float,
    centerX: Float,
    centerY: Float,
    radius: Float,
    color: Color,
    dotRadius: Float,
    // 角度增大时圆环顺时针旋转。
    rotationOffsetRadians: Float = 0f,
) {
    // Dot i sits at angle (dotCount − 1 − i)·step, which is the position drawSharedMorph gives it
    // at progress 1. For 12 dots, dot 0 is at 330° and dot 11 is at 0°.
    for (index in dotCount - 1 downTo 0) {
        val angle = ((dotCount - 1 - index) * angleStepRadians + rotationOffsetRadians).toDouble()
        drawMorphingDot(
            color = color,
            radius = dotRadius,
            center = Offset(
                x = centerX + radius * cos(angle).toFloat(),
                y = centerY + radius * sin(angle).toFloat(),
            ),
        )
    }
}

/** 预览用。 */
@Preview
@Composable
internal fun HMorphingLoadingIndicatorPreview() {
    // Shows the default 120 dp white indicator on a dark 160 dp square, so the white dots are
    // visible.
    Box(
        modifier = Modifier
            .size(160.dp)
            .background(Color(0xFF3A3A3A)),
        contentAlignment = Alignment.Center,
    ) {
        HMorphingLoadingIndicator()
    }
}

/**
 * Each *_RATIO constant is a fraction of the canvas's smaller side, and dot radius, ring radius,
 * row spacing and wave height are scaled by it.
 */
private const val DOT_RADIUS_RATIO = 0.0275f
private const val INITIAL_DOT_COUNT = 4
private const val RING_RADIUS_RATIO = 0.225f
private const val ROW_SPACING_RATIO = 0.150f
private const val WAVE_AMPLITUDE_RATIO = 0.075f
private const val NANOS_PER_MILLISECOND = 1_000_000L
/**
 * Caps one frame's contribution at 50 ms.
 */
private const val MAX_FRAME_DELTA_NANOS = 50_000_000L
