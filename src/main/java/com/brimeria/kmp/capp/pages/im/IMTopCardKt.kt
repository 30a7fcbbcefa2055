/*
 * Renders a design-time preview of IMTopCardContent on a light grey backdrop, driven by a fixed
 * IMTopCardUiState with an expired button action and one invalid passenger quote, so the card's
 * layout can be checked without live data.
 */
package com.brimeria.kmp.capp.pages.im

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import cn.dalneza.kmp.theme.hdp

@Preview
@Composable
fun QuotationPassengerCardExpiredSinglePreview() {
    // The Box paints the backdrop and adds vertical padding around the full-width card.
    Box(
        Modifier
            .background(Color(0xFFF5F7F8))
            .padding(vertical = 16.hdp)
    ) {
        // All three callbacks are no-ops, so taps in the preview change nothing; the state
        // switches on the toggle panel, VIP badge and Expired action together so one render shows
        // each of them.
        IMTopCardContent(
            modifier = Modifier.fillMaxWidth(),
            state = IMTopCardUiState(
                visible = true,
                title = "15,000",
                subtitle = "全程同一人服务",
                showTogglePanel = true,
                showVipBadge = true,
                priceText = "含税/费 总计¥19,966",
                buttonAction = IMTopCardAction.Expired,
                passengerProducts = listOf(
                    IMQuoteCardItem(
                        name = "赵一诺",
                        status = IMQuoteStatus.Invalid,
                        totalCount = 5,
                        priceText = "¥15000",
                        detailPeriod = "9.23-9.24 东京‧包车，9.23-9.24 东京‧包车"
                    ),
                )
            ),
            onClick = {},
            onSelect = { _, _, _ -> },
            onAction = { _, _, _ -> },
        )
    }
}
