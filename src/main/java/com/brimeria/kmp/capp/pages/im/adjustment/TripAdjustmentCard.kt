package com.brimeria.kmp.capp.pages.im.adjustment

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp

private val TripPrimary = Color(0xFFFF4E5A)
private val TripCardSurfaceTop = Color(0xFFFFF4F4)
private val TripCardSurfaceBottom = Color(0xFFFFF9F9)
private val TripTextPrimary = Color(0xFF1A1A1A)
private val TripTextSecondary = Color(0xFF757575)
private val TripTextBody = Color(0xFF444444)
private val TripDivider = Color(0xFFF2F5FA)

private val TripTipBackground = Color(0xFFFFF0F0)
private val TripTipText = Color(0xFF757575)

private const val TripAdjustmentConfirmTip = "请在30分钟内完成确认，逾期将默认同意并生效。如果您有任何顾虑或疑问，请随时联系您的旅行顾问，我们会第一时间为您处理~"

// Sizes in the design are given at twice the rendered size.
private const val TripAdjustmentDesignScale = 0.5f

/**
 * Halves a design value into sp, so 28.hsp renders as 14.sp; fractions are kept, so 27.hsp gives
 * 13.5.sp.
 */
private val Int.hsp get() = (this * TripAdjustmentDesignScale).sp

@Composable
fun TripAdjustmentCard(
    model: TripAdjustmentCardUiModel,
    modifier: Modifier = Modifier,
    onAction: (TripAdjustmentActionUiModel) -> Unit = {},
    cardWidth: Dp = 552.hdp,
) {
    // With no arguments, MaterialTheme supplies its default color scheme and typography, so
    // Material defaults inside the card ignore the host screen's theme.
    MaterialTheme {
        TripAdjustmentCardContent(
            model = model,
            modifier = modifier,
            onAction = onAction,
            cardWidth = cardWidth,
        )
    }
}
