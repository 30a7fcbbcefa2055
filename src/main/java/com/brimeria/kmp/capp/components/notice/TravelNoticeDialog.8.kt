package com.brimeria.kmp.capp.components.notice

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import cn.dalneza.kmp.base.net.proxyAliOss
import cn.dalneza.kmp.theme.getHdp
import cn.dalneza.kmp.theme.getHsp
import coil3.compose.AsyncImage

@Composable
private fun IncludedItem(text: String) {
    Row(
        modifier = Modifier.padding(bottom = getHdp(18)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // contentDescription is null, so screen readers skip the check icon and the Text beside it
        // carries the meaning.
        AsyncImage(
            model = proxyAliOss("https://static.example/capp/travel/home/check-green.svg"),
            contentDescription = null,
            modifier = Modifier.size(getHdp(32)),
        )
        Text(
            text = text,
            modifier = Modifier.padding(start = getHdp(14)),
            color = Color.Black,
            fontSize = getHsp(24),
        )
    }
}

@Composable
private fun ExcludedItem(title: String, desc: String, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = title,
            modifier = Modifier.padding(bottom = getHdp(20)),
            fontSize = getHsp(24),
            fontWeight = FontWeight.SemiBold,
        )
        Text(
            text = desc,
            color = Color(0xFF757575),
            fontSize = getHsp(22),
            lineHeight = getHsp(32),
        )
    }
}

@Composable
private fun LuggageDescriptionSection() {
        val rowHeight = getHdp(300)
        val labelWidth = getHdp(40)
        val itemWidth = getHdp(78)
        // Column order is fixed: every LuggageSizeUi.values list has five entries read by the same
        // index. For example, 20寸 puts "49" under 高 and "36.6" under 容量L, so adding or reordering
        // a header needs every values list changed too.
        val headers = listOf("高", "加轮子高", "宽", "厚", "容量L")
        // Only four label/dp pairs, one fewer than headers, so they cannot be indexed alongside
        // headers or values.
        val limits = listOf(
            "170cm" to getHdp(32),
            "100cm" to getHdp(32),
            "65cm" to getHdp(36),
            "0cm" to getHdp(48),
        )
        // In this data 加轮子高 is always 高 + 6 (49→55, 69→75). Only 24寸 sets isHighlight. topY steps
        // by 126 per size (128, 254, 380, 506), cornerMark5Y equals topY and cornerMark3X is topY
        // + 10.
        val sizes = listOf(
            LuggageSizeUi(
                sizeDan = "20寸",
                frameX = "20",
                isHighlight = false,
                values = listOf("49", "55", "34", "22", "36.6"),
                topY = getHdp(128),
                bottomY = getHdp(110),
                rightX = getHdp(105.0),
                cornerMark3X = getHdp(138),
                cornerMark5Y = getHdp(128),
            ),
            LuggageSizeUi(
                sizeDan = "24寸",
                frameX = "24",
                isHighlight = true,
                values = listOf("59", "65", "41", "24", "58"),
                topY = getHdp(254),
                bottomY = getHdp(142),
                rightX = getHdp(137.0),
                cornerMark3X = getHdp(264),
                cornerMark5Y = getHdp(254),
            ),
            LuggageSizeUi(
                sizeDan = "26寸",
                frameX = "26",
                isHighlight = false,
                values = listOf("64", "70", "44", "27", "76"),
                topY = getHdp(380),
                bottomY = getHdp(170),
                rightX = getHdp(165.0),
                cornerMark3X = getHdp(390),
                cornerMark5Y = getHdp(380),
            ),
            LuggageSizeUi(
                sizeDan = "28寸",
                frameX = "28",
                isHighlight = false,
                values = listOf("69", "75", "48", "30", "99"),
                topY = getHdp(506),
                bottomY = getHdp(188),
                rightX = getHdp(187.0),
                cornerMark3X = getHdp(516),
                cornerMark5Y = getHdp(506),
            ),
        )
        GuaranteeCard(
            contentModifier =
                Modifier.padding(
                    start = getHdp(28),
                    top = getHdp(32),
                    end = getHdp(32),
                    bottom = getHdp(58),
                ),
        ) {
            // Values are built once above and passed down unchanged; the content draws from these
            // lists instead of holding its own copies.
            LuggageDescriptionContent(
                rowHeight = rowHeight,
                labelWidth = labelWidth,
                itemWidth = itemWidth,
                headers = headers,
                limits = limits,
                sizes = sizes,
            )
        }
}
