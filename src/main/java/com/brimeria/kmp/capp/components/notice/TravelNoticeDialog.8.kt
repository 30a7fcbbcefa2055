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
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp
import coil3.compose.AsyncImage

@Composable
private fun IncludedItem(text: String) {
    Row(
        modifier = Modifier.padding(bottom = 18.hdp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // contentDescription is null, so screen readers skip the check icon and the Text beside it
        // carries the meaning.
        AsyncImage(
            model = proxyAliOss("https://static.example/capp/travel/home/check-green.svg"),
            contentDescription = null,
            modifier = Modifier.size(32.hdp),
        )
        Text(
            text = text,
            modifier = Modifier.padding(start = 14.hdp),
            color = Color.Black,
            fontSize = 24.hsp,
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
            modifier = Modifier.padding(bottom = 20.hdp),
            fontSize = 24.hsp,
            fontWeight = FontWeight.SemiBold,
        )
        Text(
            text = desc,
            color = Color(0xFF757575),
            fontSize = 22.hsp,
            lineHeight = 32.hsp,
        )
    }
}

@Composable
private fun LuggageDescriptionSection() {
        val rowHeight = 300.hdp
        val labelWidth = 40.hdp
        val itemWidth = 78.hdp
        // Column order is fixed: every LuggageSizeUi.values list has five entries read by the same
        // index. For example, 20寸 puts "49" under 高 and "36.6" under 容量L, so adding or reordering
        // a header needs every values list changed too.
        val headers = listOf("高", "加轮子高", "宽", "厚", "容量L")
        // Only four label/dp pairs, one fewer than headers, so they cannot be indexed alongside
        // headers or values.
        val limits = listOf(
            "170cm" to 32.hdp,
            "100cm" to 32.hdp,
            "65cm" to 36.hdp,
            "0cm" to 48.hdp,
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
                topY = 128.hdp,
                bottomY = 110.hdp,
                rightX = 105.0.hdp,
                cornerMark3X = 138.hdp,
                cornerMark5Y = 128.hdp,
            ),
            LuggageSizeUi(
                sizeDan = "24寸",
                frameX = "24",
                isHighlight = true,
                values = listOf("59", "65", "41", "24", "58"),
                topY = 254.hdp,
                bottomY = 142.hdp,
                rightX = 137.0.hdp,
                cornerMark3X = 264.hdp,
                cornerMark5Y = 254.hdp,
            ),
            LuggageSizeUi(
                sizeDan = "26寸",
                frameX = "26",
                isHighlight = false,
                values = listOf("64", "70", "44", "27", "76"),
                topY = 380.hdp,
                bottomY = 170.hdp,
                rightX = 165.0.hdp,
                cornerMark3X = 390.hdp,
                cornerMark5Y = 380.hdp,
            ),
            LuggageSizeUi(
                sizeDan = "28寸",
                frameX = "28",
                isHighlight = false,
                values = listOf("69", "75", "48", "30", "99"),
                topY = 506.hdp,
                bottomY = 188.hdp,
                rightX = 187.0.hdp,
                cornerMark3X = 516.hdp,
                cornerMark5Y = 506.hdp,
            ),
        )
        GuaranteeCard(
            contentModifier =
                Modifier.padding(
                    start = 28.hdp,
                    top = 32.hdp,
                    end = 32.hdp,
                    bottom = 58.hdp,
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
