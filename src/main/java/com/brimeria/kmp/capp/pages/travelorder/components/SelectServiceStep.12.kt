package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp
import cn.dalneza.kmp.tripplan.model.ProviderMoreServiceVo
import coil3.compose.AsyncImage

@Composable
private fun ServiceIcon(
    url: String,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier =
            modifier
                .size(88.hdp)
                .clip(RoundedCornerShape(25.hdp))
                .background(Color(0xFFF5F7F8)),
        contentAlignment = Alignment.Center,
    ) {
        // A blank or whitespace-only URL gets a 48-size placeholder square instead of an image
        // load, so the icon keeps the same footprint either way.
        if (!url.isNullOrBlank()) {
            AsyncImage(
                model = url,
                contentDescription = null,
                modifier = Modifier.size(48.hdp),
                contentScale = ContentScale.Fit,
            )
        } else {
            Box(
                modifier =
                    Modifier
                        .size(48.hdp)
                        .clip(RoundedCornerShape(14.hdp))
                        .background(Color(0xFFE9EDF2)),
            )
        }
    }
}

@Composable
private fun ServicePriceRow(
    item: ProviderMoreServiceVo,
    isFreeDisplay: Boolean,
    modifier: Modifier = Modifier,
) {
    val priceText =
        if (isFreeDisplay) {
            // 免费展示时显示原价并加删除线；原价为空时显示“0”。
            serviceOriginPriceText(item).ifBlank { "0" }
        } else {
            servicePriceAmountText(item)
        }
    // Bottom alignment keeps the 28-size amount and the 22-size label and unit on a shared bottom
    // edge.
    Row(
        modifier =
            modifier
                .drawWithContent {
                    // Content is drawn first so the strike-through line lies on top of the text;
                    // drawing the line before drawContent would hide it under the glyphs. The line
                    // spans the whole row at half its height, so it crosses the label and unit
                    // too, not just the amount.
                    drawContent()
                    if (isFreeDisplay) {
                        drawLine(
                            color = Color(0xFF757575),
                            start = Offset(0f, size.height / 2f),
                            end = Offset(size.width, size.height / 2f),
                            strokeWidth = 2.hdp.toPx(),
                        )
                    }
                },
        horizontalArrangement = Arrangement.spacedBy(4.hdp),
        verticalAlignment = Alignment.Bottom,
    ) {
        Text(
            text = "费用",
            color = Color(0xFF757575),
            fontSize = 22.hsp,
            fontWeight = FontWeight.Normal,
            lineHeight = 28.hsp,
            maxLines = 1,
        )
        Text(
            text = priceText,
            color = Color(0xFF444444),
            fontFamily = travelPriceFontFamily(),
            fontSize = 28.hsp,
            fontWeight = FontWeight.SemiBold,
            lineHeight = 40.hsp,
            maxLines = 1,
        )
        Text(
            text = servicePriceUnitText(item),
            color = Color(0xFF757575),
            fontSize = 22.hsp,
            fontWeight = FontWeight.Normal,
            lineHeight = 28.hsp,
            maxLines = 1,
        )
    }
}
