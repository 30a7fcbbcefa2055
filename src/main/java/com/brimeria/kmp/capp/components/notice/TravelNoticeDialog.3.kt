package com.brimeria.kmp.capp.components.notice

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp

private val RefundCardBorder = Color(0xFFEBEEF2)

/**
 * contentPadding is a Modifier applied after border and background, so replacing it changes only
 * the inner padding.
 */
@Composable
private fun GuaranteeCard(
    modifier: Modifier = Modifier,
    contentPadding: Modifier = Modifier.padding(
        horizontal = 28.hdp,
        vertical = 32.hdp
    ),
    content: @Composable () -> Unit
) {
    // Order matters: the outer padding comes before the clip and border, so it sits outside the
    // card as a 20 margin. The clip precedes the background so the white fill gets the rounded
    // corners, and contentPadding comes last so it insets content inside the border.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 20.hdp, vertical = 20.hdp)
            .clip(RoundedCornerShape(24.hdp))
            .border(
                width = 2.hdp,
                color = RefundCardBorder,
                shape = RoundedCornerShape(24.hdp)
            )
            .background(Color.White)
            .then(contentPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        content()
    }
}

@Composable
private fun SectionTitle(
    text: String,
    modifier: Modifier = Modifier
) {
    Text(
        text = text,
        modifier = modifier,
        color = Color.Black,
        fontSize = 32.hsp,
        fontWeight = FontWeight.SemiBold
    )
}

@Composable
private fun BookingGuaranteeSection() {
    val guarantees = listOf(
        "选不到满意 免费取消" to "支付预估价后，若未选到满意的向导和车辆或合适的报价，可免费取消",
        "当地华人向导" to "通过平台认证，考核上岗的华人提供全程中文驾导服务",
        "全程人车一致" to "选择车辆与向导后，全程不换人、不换车",
        "向导爽约必赔" to "向导接单后，中途或者出行前爽约，最高赔偿订单金额100%"
    )

    GuaranteeCard {
        SectionTitle(
            text = "预定保障",
            modifier = Modifier.padding(bottom = 24.hdp)
        )
        guarantees.forEachIndexed { index, item ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = buildAnnotatedString {
                        withStyle(
                            SpanStyle(
                                color = Color.Black,
                                fontSize = 32.hsp,
                                fontWeight = FontWeight.Bold
                            )
                        ) {
                            append(item.first)
                        }
                        // Title and description share one Text, so the description wraps as part
                        // of the same paragraph rather than in a separate column.
                        append(" ")
                        withStyle(
                            SpanStyle(
                                color = Color(0xFF7A818F),
                                fontSize = 28.hsp,
                                fontWeight = FontWeight.Normal
                            )
                        ) {
                            append(item.second)
                        }
                    },
                    modifier = Modifier.fillMaxWidth()
                )
            }
            // Spacers go only between rows, so the card's own bottom padding alone sets the gap
            // after the last item. Four items give three spacers.
            if (index != guarantees.lastIndex) {
                Spacer(modifier = Modifier.height(34.hdp))
            }
        }
    }
}
