package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import cn.dalneza.kmp.base.ext.noRippleClickable
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.tripplan.model.ProviderMoreServiceVo

// Shows a stepper or a checkbox for a service, depending on the control mode.
@Composable
private fun ServiceOptionControl(
    vo: ProviderMoreServiceVo,
    selected: Boolean,
    controlMode: ServiceControlMode,
    travelDays: Int,
    modifier: Modifier = Modifier,
    onToggle: () -> Unit = {},
    onCounter: (Int) -> Unit = {},
) {
    Box(
        modifier = modifier.width(IntrinsicSize.Min),
        contentAlignment = Alignment.CenterEnd,
    ) {
        if (controlMode == ServiceControlMode.Stepper) {
            // A null count shows as 0.
            ServiceStepper(
                count = vo.nums ?: 0,
                priceUnit = vo.priceUnit,
                travelDays = travelDays,
                onCounter = onCounter,
            )
        } else {
            ServiceCheckbox(
                selected = selected,
                onToggle = onToggle,
            )
        }
    }
}

@Composable
private fun ServiceCheckbox(
    selected: Boolean,
    modifier: Modifier = Modifier,
    onToggle: () -> Unit = {},
) {
    val shape = RoundedCornerShape(12.hdp)
    // When selected, the stroke and fill use the same colour, so the border merges into the fill.
    val strokeColor = if (selected) Color(0xFFFF4E5A) else Color(0xFF757575)
    val background = if (selected) Color(0xFFFF4E5A) else Color.White
    // The clip comes before the background so the fill follows the rounded corners.
    Box(
        modifier = modifier
            .size(40.hdp)
            .clip(shape)
            .background(background)
            .border(4.hdp, strokeColor, shape)
            .noRippleClickable(onClick = onToggle),
        contentAlignment = Alignment.Center,
    ) {
        if (selected) {
            // Check mark drawn as two white lines.
            Canvas(modifier = Modifier.size(18.hdp, 10.hdp)) {
                // Square caps extend both lines past the shared vertex, so the two arms overlap
                // there instead of leaving a notch.
                val strokeWidth = 4.hdp.toPx()
                // The shared vertex sits at 34% of the width on the bottom edge. On the 18×10
                // canvas that is about (6.1, 10) hdp, so the left arm is short and the right arm
                // is long.
                val middle = Offset(size.width * 0.34f, size.height)
                // The short arm starts on the left edge at 42% of the height, about 4.2 hdp down.
                drawLine(
                    color = Color.White,
                    start = Offset(0f, size.height * 0.42f),
                    end = middle,
                    strokeWidth = strokeWidth,
                    cap = StrokeCap.Square,
                )
                drawLine(
                    color = Color.White,
                    start = middle,
                    end = Offset(size.width, 0f),
                    strokeWidth = strokeWidth,
                    cap = StrokeCap.Square,
                )
            }
        }
    }
}
