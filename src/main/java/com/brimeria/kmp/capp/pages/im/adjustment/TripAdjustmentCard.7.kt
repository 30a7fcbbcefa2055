package com.brimeria.kmp.capp.pages.im.adjustment

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

private val TripPrimary = Color(0xFFFF4E5A)
private val TripDivider = Color(0xFFF2F5FA)
private val TripTipBackground = Color(0xFFFFF0F0)
private val TripTipText = Color(0xFF757575)

@Composable
private fun TripConfirmTip() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(getHdp(12)))
            .background(TripTipBackground)
            .padding(horizontal = getHdp(12), vertical = getHdp(10)),
        contentAlignment = Alignment.TopStart,
    ) {
        Text(
            text = "请在30分钟内完成确认，逾期将默认同意并生效。如果您有任何顾虑或疑问，请随时联系您的旅行顾问，我们会第一时间为您处理~",
            style = tripTextStyle(
                fontSize = getHsp(22),
                lineHeight = getHsp(33),
                weight = FontWeight.Normal,
                color = TripTipText,
            ),
        )
    }
}

@Composable
private fun TripSettlementSection(model: TripAdjustmentSettlementUiModel) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            // Divider line along the top edge of the section.
            .drawBehind {
                // The stroke is centred on y = 0, so half of the 2 hdp line lies above the
                // section's top edge. Placed before padding, the line spans the full width.
                drawLine(
                    color = TripDivider,
                    start = Offset.Zero,
                    end = Offset(size.width, 0f),
                    strokeWidth = getHdp(2).toPx(),
                )
            }
            .padding(top = getHdp(16)),
        verticalArrangement = Arrangement.spacedBy(getHdp(8)),
        horizontalAlignment = Alignment.Start,
    ) {
        // A blank value hides the whole row, label included.
        if (model.methodValue.isNotBlank()) {
            TripValueRow(
                TripAdjustmentValueUiModel(
                    label = model.methodLabel,
                    value = model.methodValue,
                    isDanger = false,
                ),
            )
        }
        // As with the method row, a blank amount drops both label and value.
        if (model.amountText.isNotBlank()) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(getHdp(24)),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = model.amountLabel,
                    modifier = Modifier.width(getHdp(112)),
                    style = tripTextStyle(getHsp(28), getHsp(40), FontWeight.Normal, TripPrimary),
                )
                Text(
                    text = model.amountText,
                    maxLines = 1,
                    style = tripTextStyle(getHsp(32), getHsp(40), FontWeight.Medium, TripPrimary),
                )
            }
        }
    }
}
