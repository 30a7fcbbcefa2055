package com.brimeria.kmp.capp.pages.pickup

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import cn.dalneza.kmp.theme.hdp

// The day-two section: a timeline indicator beside a column of
// tag labels, route cards and an info banner.
@Composable
fun Day2Section() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 40.hdp, vertical = 24.hdp)
    ) {
        DayTimelineIndicator("2", LineType.SOLID)
        // weight(1f) gives the column all width left beside the indicator; it only applies because
        // this Column is a direct child of the Row.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(start = 32.hdp),
            verticalArrangement = Arrangement.spacedBy(20.hdp)
        ) {
            Row(horizontalArrangement = Arrangement.spacedBy(16.hdp)) {
                TagLabel("07月03日 周五 09:00")
                TagLabel("全天包车")
            }
            // The two RouteCards differ only in colour and hotel, with IntermediateRouteCard
            // between them, so this order sets which stop is shown first.
            RouteCard(Color(0xFF00CC99), "东京", "維拉芳泉羽田機場大酒店")
            IntermediateRouteCard()
            RouteCard(Color(0xFFFF525C), "东京", "JR東日本大都會大飯店東京羽田")
            InfoBannerTextCard()
        }
    }
}
