package com.brimeria.kmp.capp.pages.pickup

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import cn.dalneza.kmp.theme.hdp

// Day 3 of the timeline: indicator on the left, date and drop-off tags on the right.
@Composable
fun Day3Section() {
    // Top alignment keeps the day indicator level with the tag row rather than centred against the
    // content, and the weighted column takes whatever width the indicator leaves.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 40.hdp, vertical = 24.hdp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Timeline 轴
        DayTimelineIndicator(dayNum = "3", lineType = LineType.NONE)

        // 右侧内容
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(start = 32.hdp),
            verticalArrangement = Arrangement.spacedBy(20.hdp),
            horizontalAlignment = Alignment.Start
        ) {
            // 标签行
            Row(
                horizontalArrangement = Arrangement.spacedBy(16.hdp),
                verticalAlignment = Alignment.Top
            ) {
                // Both tags are fixed strings, so this section shows the same text whatever the
                // screen's state.
                TagLabel(text = "07月03日 周五 09:00")
                TagLabel(text = "送机")
            }
        }
    }
}
