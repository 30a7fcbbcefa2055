package com.brimeria.kmp.capp.components.notice

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import cn.dalneza.kmp.base.net.proxyAliOss
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp
import coil3.compose.AsyncImage

/**
 * Accent colour used by the closing note of the excluded-fees box.
 */
internal val RefundPrimary = Color(0xFFFF4E5A)

// Package description: included fees in two columns, then the excluded fees.
@Composable
internal fun PackageDescriptionSectionContent(
    packageIncludeList1: List<String>,
    packageIncludeList2: List<String>,
) {
    SectionTitle(title = "套餐说明", modifier = Modifier.padding(bottom = 42.hdp))
    Row(
        modifier = Modifier.padding(bottom = 32.hdp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon is decorative, so a null contentDescription keeps screen readers on the text
        // beside it.
        AsyncImage(
            model = proxyAliOss("https://static-assets.example/capp/travel/home/check-circle.svg"),
            contentDescription = null,
            modifier = Modifier.size(32.hdp),
        )
        Text(
            text = "包含基础费用",
            modifier = Modifier.padding(start = 14.hdp),
            fontSize = 28.hsp,
            fontWeight = FontWeight.SemiBold,
        )
    }
    // Clip comes before background so the grey fill gets rounded corners, and padding comes after
    // it so the fill covers the padded area. Swapping the order gives square corners or unfilled
    // padding.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.hdp))
            .background(color = Color(0xFFF7F8FA))
            .padding(horizontal = 20.hdp, vertical = 30.hdp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Both columns take weight 1f, so each gets half the row whatever the list lengths; an
        // empty list leaves its half blank, and the row is as tall as the longer list.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            packageIncludeList1.forEach { text ->
                IncludedItem(text = text)
            }
        }
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            packageIncludeList2.forEach { text ->
                IncludedItem(text = text)
            }
        }
    }
    Text(
        text = "在每日的行程中，您可以灵活的调整行程。",
        modifier = Modifier.padding(top = 38.hdp),
        color = Color(0xFF888888),
        fontSize = 22.hsp,
    )
    Row(
        modifier = Modifier.padding(top = 30.hdp, bottom = 30.hdp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {

        AsyncImage(
            model = proxyAliOss("https://static-assets.example/capp/travel/home/check-red.svg"),
            contentDescription = null,
            modifier = Modifier.size(32.hdp),
        )
        Text(
            text = "不包含的费用",
            modifier = Modifier.padding(start = 14.hdp),
            fontSize = 28.hsp,
            fontWeight = FontWeight.SemiBold,
        )
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(24.hdp))
            .background(color = Color(0xFFF7F8FA))
            .padding(horizontal = 20.hdp, vertical = 30.hdp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The first item has no top padding because the column's vertical padding of 30 already
        // spaces it; each later item adds 28 on top.
        ExcludedItem(
            title = "超时加班费",
            description = "超出套餐所含时长后，若旅客继续用车需支付超时的加班费用，10分钟为最小计量单位，不足10分钟的不计算费用。",
        )
        ExcludedItem(
            title = "超公里费",
            description = "超出套餐所含公里后，若旅客继续用车需支付超公里费用，不足1公里的不计算费用。",
            modifier = Modifier.padding(top = 28.hdp),
        )
        ExcludedItem(
            title = "停车费、路桥费、门票或投保额",
            description = "一般情况下，向导在原计划行程报价时已包含必要的路桥、停车费用。若行程中旅客要求向导下车陪同、或更换路线、驶入特俗区域等情况产生的停车费、高速费、门票由旅客对导游实报实销。",
            modifier = Modifier.padding(top = 28.hdp),
        )
        // Sits inside the grey box, after the excluded items, so it reads as part of that list.
        Text(
            text = "超套餐费用请以实际为准，向导将在变更时发起结算，请线上支付相关费用，避免开票金额不全。",
            modifier = Modifier.padding(top = 20.hdp),
            color = RefundPrimary,
            fontSize = 22.hsp,
            lineHeight = 32.hsp,
        )
    }
}
