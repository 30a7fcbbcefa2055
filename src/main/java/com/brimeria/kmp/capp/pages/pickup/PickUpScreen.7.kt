package com.brimeria.kmp.capp.pages.pickup

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp

@Composable
fun DayTimelineIndicator(dayNum: String, lineType: LineType) {
    // Fixed at 96 wide, the same width as the badge.
    Column(
        modifier = Modifier.width(96.hdp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // DAY 徽章
        Box(
            modifier = Modifier
                .size(width = 96.hdp, height = 120.hdp)
                .background(Color(0xFFF1F3F5), RoundedCornerShape(16.hdp)),
            contentAlignment = Alignment.Center
        ) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Text(
                    text = dayNum,
                    color = Color.Black,
                    fontSize = 36.hsp,
                    fontWeight = FontWeight.Bold
                )
                // The label under the number is always "DAY"; only the number comes from the
                // caller.
                Text(text = "DAY", color = Color(0xFF666666), fontSize = 20.hsp)
            }
        }

        // 中间灰色线条
        Spacer(Modifier.height(24.hdp))
        // Only NONE is checked, so every other LineType draws the same line. The 24 spacer above
        // is kept even when there is no line.
        if (lineType != LineType.NONE) {
            // The weight makes the line fill whatever height is left below the badge and spacer,
            // so its length depends on the height the caller gives this column.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .width(4.hdp)
                    .background(Color(0xFFE8EAEB))
            )
        }
    }
}

@Composable
fun TagLabel(text: String) {
    Box(
        modifier = Modifier
            .background(Color(0xFFF1F3F2), RoundedCornerShape(8.hdp))
            .padding(horizontal = 16.hdp, vertical = 8.hdp),
        contentAlignment = Alignment.TopStart
    ) {
        Text(text = text, color = Color.Black, fontSize = 26.hsp)
    }
}
