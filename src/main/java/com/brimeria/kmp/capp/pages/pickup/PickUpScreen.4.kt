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

/**
 * Day 1 row. The indicator keeps its own width, and weight(1f) gives the content column all
 * remaining width after it. Item spacing comes from spacedBy(20.hdp), so child cards need no
 * vertical padding of their own.
 */
@Composable
fun Day1Section() {
    // Day 1：包含1个输入目的地卡片（直接显示）
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 40.hdp, vertical = 24.hdp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // 左侧：日期指示器 + 虚线时间线
        DayTimelineIndicator(
            dayNum = "1",
            lineType = LineType.DOTTED
        )
        
        // 右侧：日期和接机标签 + 卡片内容
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(start = 32.hdp),
            verticalArrangement = Arrangement.spacedBy(20.hdp),
            horizontalAlignment = Alignment.Start
        ) {
            // 顶部：日期标签和接机标签
            Row(
                horizontalArrangement = Arrangement.spacedBy(16.hdp),
                verticalAlignment = Alignment.Top
            ) {
                TagLabel(text = "07月03日 周五")
                // The tag row is not width-filling, so the tags sit left-aligned in the order
                // declared.
                TagLabel(text = "接机")
            }
            
            // 航班信息卡片（直接显示）
            FlightInfoCard()
            
            // 输入目的地卡片（直接显示）
            InputDestinationPlaceholderCard()
        }
    }
}
