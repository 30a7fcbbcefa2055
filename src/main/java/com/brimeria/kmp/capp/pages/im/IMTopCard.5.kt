package com.brimeria.kmp.capp.pages.im

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import capp.shared.generated.resources.Barlow_SemiBold
import capp.shared.generated.resources.Res
import cn.dalneza.kmp.base.platform.getPingFangFontFamily
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp
import org.jetbrains.compose.resources.Font

/**
 * Shared height of the action buttons, turned into a scaled size with hdp where it is used.
 */
private val ImTopActionButtonHeight: Int = 48

@Composable
private fun imTopBarlowSemiBold(): FontFamily {
    // Only the SemiBold weight is registered, so any other weight requested from this family
    // matches against that one face.
    return FontFamily(Font(Res.font.Barlow_SemiBold, FontWeight.SemiBold))
}

// Line height equals the font size, with the text centred and trimmed on both sides.
private fun imTopLeadingNoneTextStyle(
    fontSize: TextUnit,
    fontWeight: FontWeight,
    color: Color,
    fontFamily: FontFamily,
): TextStyle {
    return TextStyle(
        color = color,
        fontSize = fontSize,
        fontWeight = fontWeight,
        fontFamily = fontFamily,
        lineHeight = fontSize,
        lineHeightStyle = LineHeightStyle(
            alignment = LineHeightStyle.Alignment.Center,
            trim = LineHeightStyle.Trim.Both,
        ),
    )
}

@Composable
private fun IMServiceTag(
    text: String,
    filled: Boolean,
    modifier: Modifier = Modifier,
) {
    // Thirty high minus the 1 of vertical padding on each side leaves 28, the same as the text's
    // 28 line height.
    Box(
        modifier = modifier
            .height(30.hdp)
            .then(
                if (filled) {
                    Modifier.background(
                        color = Color(0xFF1A1A1A),
                        shape = RoundedCornerShape(8.hdp),
                    )
                } else {
                    Modifier.border(
                        width = 1.hdp,
                        color = Color(0xFF444444),
                        shape = RoundedCornerShape(8.hdp),
                    )
                }
            )
            .padding(horizontal = 8.hdp, vertical = 1.hdp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            style = if (filled) {
                // The gradient brush takes the place of a solid colour and runs from top (0)
                // through the middle (0.5) to bottom (1) of the text.
                TextStyle(
                    brush = Brush.verticalGradient(
                        0f to Color(0xFFFFFCF5),
                        0.5f to Color(0xFFFFF1CE),
                        1f to Color(0xFFF5E0A8),
                    ),
                    fontSize = 20.hsp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = getPingFangFontFamily(),
                    lineHeight = 28.hsp,
                )
            } else {
                TextStyle(
                    color = Color(0xFF1A1A1A),
                    fontSize = 20.hsp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = getPingFangFontFamily(),
                    lineHeight = 28.hsp,
                )
            },
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
        )
    }
}

@Composable
private fun IMTopCardActionButton(
    action: IMTopCardAction,
    onClick: () -> Unit,
) {
    // Hidden draws nothing and takes no space. Only the two select variants receive onClick, so
    // expired and selected buttons never react to taps.
    when (action) {
        IMTopCardAction.Hidden -> Unit
        IMTopCardAction.Expired -> ExpiredActionButton()
        IMTopCardAction.Selected -> SelectedActionButton()
        IMTopCardAction.SelectOnly -> SelectActionButton(onClick)
        is IMTopCardAction.SelectWithDiff -> SelectActionButton(
            onClick,
            action.diffAmountText,
            action.isRefund,
        )
    }
}

@Composable
private fun ExpiredActionButton() {
    Box(
        modifier = Modifier
            .height(ImTopActionButtonHeight.hdp)
            .background(Color.White, RoundedCornerShape(80.hdp))
            .padding(horizontal = 38.hdp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = "已失效",
            color = Color(0xFFCCCCCC),
            fontSize = 26.hsp,
            fontWeight = FontWeight.Medium,
            fontFamily = getPingFangFontFamily(),
            textAlign = TextAlign.Center,
            lineHeight = imTopLeadingNone(26.hsp),
        )
    }
}
