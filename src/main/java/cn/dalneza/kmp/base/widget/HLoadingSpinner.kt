/*
 * Draws an indeterminate circular loading indicator as a rounded-cap arc whose start angle comes
 * from an always-running rotation state, with an optional full-circle track behind it. The
 * rotation value is read only inside the Canvas draw lambda, so each change redraws the arc at a
 * new start angle. The semantics mark the canvas as indeterminate progress for accessibility. The
 * preview shows a white spinner with a faint track on a dark square.
 */
package cn.dalneza.kmp.base.widget

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.progressBarRangeInfo
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import cn.dalneza.kmp.base.animation.rememberAlwaysInfiniteRotation
import org.jetbrains.compose.ui.tooling.preview.Preview

@Composable
fun HLoadingSpinner(
    modifier: Modifier = Modifier,
    color: Color = Color(0xFFFF4E5A),
    trackColor: Color = Color.Transparent,
    strokeWidth: Dp = 4.dp,
    spinnerSize: Dp = 40.dp,
    sweepAngle: Float = 280f,
    durationMillis: Int = 860,
) {
    // The returned State's value is used as the arc's start angle in degrees.
    val rotation: State<Float> = rememberAlwaysInfiniteRotation(
        durationMillis = durationMillis,
        label = "h-loading-spinner"
    )

    Canvas(
        modifier = modifier
            .size(spinnerSize)
            .semantics(mergeDescendants = false) {
                progressBarRangeInfo = ProgressBarRangeInfo.Indeterminate
            }
    ) {
        val stroke = strokeWidth.toPx()
        // A stroke is centered on its path, so subtracting one full stroke width keeps the outer
        // edge inside the canvas; for example, at density 1, 40 px with a 4 px stroke gives a 36
        // px diameter at topLeft (2, 2). If the stroke is wider than the canvas, the diameter
        // clamps to 0.
        val arcDiameter = (size.minDimension - stroke).coerceAtLeast(0f)
        // Centers the square arc bounds when the canvas is not square.
        val topLeft = Offset(
            x = (size.width - arcDiameter) / 2f,
            y = (size.height - arcDiameter) / 2f
        )
        val arcSize = Size(arcDiameter, arcDiameter)

        // Both arcs share this width and round cap, so the track and the moving arc line up
        // exactly.
        fun arcStyle() = Stroke(width = stroke, cap = StrokeCap.Round)

        // The full-circle track is only drawn when it is visible at all.
        if (trackColor.alpha > 0f) {
            drawArc(
                color = trackColor,
                startAngle = 0f,
                sweepAngle = 360f,
                useCenter = false,
                topLeft = topLeft,
                size = arcSize,
                style = arcStyle()
            )
        }

        // With the default 280 degree sweep, an 80 degree gap is left open. The angles follow
        // drawArc's convention of 0 at three o'clock, increasing clockwise.
        drawArc(
            color = color,
            startAngle = rotation.value,
            sweepAngle = sweepAngle,
            useCenter = false,
            topLeft = topLeft,
            size = arcSize,
            style = arcStyle()
        )
    }
}

@Preview
@Composable
fun HLoadingSpinnerPreview() {
    Box(
        modifier = Modifier
            .size(64.dp)
            .background(Color(0xFF3A3A3A)),
        contentAlignment = Alignment.Center
    ) {
        HLoadingSpinner(
            color = Color.White,
            trackColor = Color.White.copy(alpha = 0.18f),
            strokeWidth = 3.dp,
            spinnerSize = 32.dp
        )
    }
}
