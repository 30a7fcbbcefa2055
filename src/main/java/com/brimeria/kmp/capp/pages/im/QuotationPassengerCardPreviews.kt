/*
 * Two composable previews that render IMTopCardContent with fixed sample data inside the same
 * light grey, vertically padded Box. The first uses a SelectWithDiff action with two identical
 * quote rows, and the second uses the Selected action with one row. Both pass empty lambdas for
 * the three callbacks, so interaction in the preview does nothing.
 */
package com.brimeria.kmp.capp.pages.im

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import cn.dalneza.kmp.theme.hdp

/**
 * 报价单乘客卡片预览
 */
@Composable
fun QuotationPassengerCardPreview() {
    // The background is a fixed opaque colour, and the padding uses hdp units, so the card sits
    // with vertical breathing room on a neutral backdrop.
    Box(
        modifier = Modifier.background(Color(0xFFF5F7F8)).padding(vertical = 16.hdp),
        contentAlignment = Alignment.TopStart,
    ) {
        // The unnamed true/false arguments bind by position to IMTopCardUiState's constructor, so
        // moving them past a named argument or reordering the parameters would fail to compile or
        // silently swap the flags. Amounts and totals are preformatted display strings, not
        // computed values.
        IMTopCardContent(
            state = IMTopCardUiState(
                true,
                balanceAmount = "15,000",
                subtitle = "全程3人分段服务",
                false,
                false,
                action = IMTopCardAction.SelectWithDiff(
                    dailyAmount = "196",
                    hasBalance = true,
                ),
                checkMap = "含税/费 总计¥19,966",
                imQuoteList = listOf(
                    IMQuoteCardItem(
                        name = "赵晓雯",
                        status = IMQuoteStatus.Quoted,
                        companyId = 5,
                        price = "¥15000",
                        txtRemake = "9.23-9.24 东京‧包车，9.23-9.24 东京‧包车",
                    ),
                    IMQuoteCardItem(
                        name = "赵晓雯",
                        status = IMQuoteStatus.Quoted,
                        companyId = 5,
                        price = "¥15000",
                        txtRemake = "9.23-9.24 东京‧包车，9.23-9.24 东京‧包车",
                    ),
                ),
            ),
            modifier = Modifier.fillMaxWidth(),
            {},
            { _, _, _ -> },
            { _, _, _ -> },
        )
    }
}

/**
 * 报价单乘客卡片预览
 */
@Composable
fun QuotationPassengerCardSelectedPreview() {
    // This is the same container as the first preview, so the two states can be compared side by
    // side.
    Box(
        modifier = Modifier.background(Color(0xFFF5F7F8)).padding(vertical = 16.hdp),
        contentAlignment = Alignment.TopStart,
    ) {
        // Unlike the first preview, the action here is Selected, which carries no amounts, and the
        // list holds a single quote.
        IMTopCardContent(
            state = IMTopCardUiState(
                true,
                balanceAmount = "3,020",
                subtitle = "全程2人分段服务",
                false,
                false,
                action = IMTopCardAction.Selected,
                checkMap = "含税/费 总计¥3,171",
                imQuoteList = listOf(
                    IMQuoteCardItem(
                        name = "孙杰",
                        status = IMQuoteStatus.Quoted,
                        companyId = 1,
                        price = "¥1510",
                        txtRemake = "8.19-8.19 名古屋‧整日包车"
                    ),
                ),
            ),
            modifier = Modifier.fillMaxWidth(),
            {},
            { _, _, _ -> },
            { _, _, _ -> },
        )
    }
}
