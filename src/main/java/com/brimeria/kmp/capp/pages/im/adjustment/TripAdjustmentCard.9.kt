package com.brimeria.kmp.capp.pages.im.adjustment

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

import capp.shared.generated.resources.Res
import capp.shared.generated.resources.trip_adjustment_notepad
import capp.shared.generated.resources.trip_adjustment_plane

import cn.dalneza.kmp.base.platform.getPingFangFontFamily

import org.jetbrains.compose.resources.DrawableResource

/**
 * No ripple or other press feedback is shown.
 */
private fun Modifier.noIndicationClick(
    enabled: Boolean = true,
    onClick: () -> Unit,
): Modifier = clickable(
    interactionSource = MutableInteractionSource(),
    indication = null,
    enabled = enabled,
    onClick = onClick,
)

// Draws a dashed line along the bottom edge of the content.
private fun Modifier.dottedUnderline(
    color: Color,
): Modifier = drawBehind {
    // Drawn one pixel above the bottom edge so the line lands on the content's last pixel row
    // instead of just past it.
    val y = size.height - 1f
    // Dash pattern is 2 units on, 3 off; with hdp that is a 1dp dash and a 1.5dp gap, and the
    // 1-unit stroke is 0.5dp thick.
    drawLine(
        color = color,
        start = Offset(0f, y),
        end = Offset(size.width, y),
        strokeWidth = 1.hdp.toPx(),
        pathEffect = PathEffect.dashPathEffect(
            floatArrayOf(
                2.hdp.toPx(),
                3.hdp.toPx(),
            ),
        ),
    )
}

private fun tripTextStyle(
    fontSize: TextUnit,
    lineHeight: TextUnit,
    fontWeight: FontWeight,
    color: Color,
): TextStyle = TextStyle(
    color = color,
    fontSize = fontSize,
    fontWeight = fontWeight,
    fontFamily = getPingFangFontFamily(),
    lineHeight = lineHeight,
)

private fun TripAdjustmentHeaderIcon.drawable(): DrawableResource = when (this) {
    TripAdjustmentHeaderIcon.Flight -> Res.drawable.trip_adjustment_plane
    TripAdjustmentHeaderIcon.Notepad -> Res.drawable.trip_adjustment_notepad
}

/**
 * No else branch, so adding a status fails to compile until it gets a colour here.
 */
private fun TripAdjustmentStatus.badgeColor(): Color = when (this) {
    TripAdjustmentStatus.Pending -> Color(0xFFFF8F17)
    TripAdjustmentStatus.Confirmed -> Color(0xFF00B578)
    TripAdjustmentStatus.Invalid -> Color(0xFF9B9B9B)
    // Unknown deliberately shares the Pending colour.
    TripAdjustmentStatus.Unknown -> Color(0xFFFF8F17)
}

@Composable
private fun TripAdjustmentCardPreview() {
    // 24.hdp gives 12dp of padding around the card.
    Box(
        modifier = Modifier
            .background(Color(0xFFF5F5F5))
            .padding(24.hdp),
        contentAlignment = Alignment.TopStart,
    ) {
        TripAdjustmentCard(
            model = TripAdjustmentCardFixtures.mixed(),
        )
    }
}

// Design values are converted to dp at half scale.
private val Int.hdp: Dp
    get() = Dp(this * 0.5f)
