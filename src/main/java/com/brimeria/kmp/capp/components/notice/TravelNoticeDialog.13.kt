package com.brimeria.kmp.capp.components.notice

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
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
import cn.dalneza.kmp.base.net.proxyAliOss
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp
import coil3.compose.AsyncImage

/**
 * Strips "%" and surrounding spaces; null, blank and the free or no-compensation phrases all
 * become "0", so callers only compare numbers. Example: "30%" becomes "30", null becomes "0".
 */
private fun normalizeRefundRate(rate: String?): String {
    val v = (rate ?: "").replace("%", "").trim()
    if (v.isBlank() || v == "免费" || v == "免费取消" || v == "无补偿") return "0"
    return v
}

/**
 * The user table shows a deduction rate; the other table shows compensation, where 100 is shown as
 * a full deduction instead. runCatching turns a non-numeric rate into false, so only the string
 * comparison applies then.
 */
private fun formatRefundRateLines(rate: String, isUserTable: Boolean): List<String> {
    val normalizedRate = normalizeRefundRate(rate)
    return if (isUserTable) {
        val isFreeTail = normalizedRate == "0" ||
            runCatching { normalizedRate.toDouble() == 0.0 }.getOrDefault(false)
        listOf(if (isFreeTail) "免费取消" else "扣除${normalizedRate}%")
    } else {
        val isFullTail = normalizedRate == "100" ||
            runCatching { normalizedRate.toDouble() == 100.0 }.getOrDefault(false)
        if (isFullTail) {
            listOf("扣除100%")
        } else {
            // Two lines for the other table. Example: "50%" gives "全额退款" and "50%赔付".
            listOf("全额退款", "${normalizedRate}%赔付")
        }
    }
}

/**
 * The lines are joined with no separator. Example: "50" in the other table gives "全额退款50%赔付".
 */
private fun formatRefundRate(rate: String, isUserTable: Boolean): String =
    formatRefundRateLines(rate, isUserTable).joinToString("")


@Composable
private fun InvoiceDescriptionSection() {
    // Three items give a full first row and a second row with one item, which gets the padding
    // spacer.
    val items = listOf("代订用车费", "旅游服务费", "商旅用车费")
    GuaranteeCard(
        contentModifier = Modifier
            .padding(start = 36.hdp, end = 36.hdp, top = 32.hdp, bottom = 52.hdp)
    ) {
        SectionTitle("发票说明", Modifier.padding(bottom = 32.hdp))
        Text(
            "行程结束后，您可以在APP内申请自助开具发票，根据税法及相关规定，全球包车游可开具项目如下：",
            modifier = Modifier.padding(bottom = 42.hdp),
            color = Color(0xFF757575),
            fontSize = 22.hsp,
            lineHeight = 32.hsp,
        )

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(24.hdp))
                .background(Color(0xFFF5F7FA))
                .padding(horizontal = 20.hdp, vertical = 30.hdp),
            verticalArrangement = Arrangement.spacedBy(18.hdp),
            horizontalAlignment = Alignment.Start
        ) {
            // Two items per row; a lone last item is padded with an empty weighted spacer
            items.chunked(2).forEach { rowItems ->
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    rowItems.forEach { item ->
                        Row(
                            modifier = Modifier.weight(1f),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            AsyncImage(
                                model = proxyAliOss("https://assets.example/capp/travel/detail/check.svg"),
                                contentDescription = null,
                                modifier = Modifier.size(32.hdp)
                            )
                            Text(
                                item,
                                modifier = Modifier.padding(start = 14.hdp),
                                color = Color.Black,
                                fontSize = 24.hsp
                            )
                        }
                    }
                    if (rowItems.size == 1) {
                        Spacer(Modifier.weight(1f))
                    }
                }
            }
        }

        Text(
            "发票由服务方「示例出游服务集团」开具，超出基础包车费用的额外费用(超时加班费、超公里费、夜间服务费等)由于实际收款方井非平台，暂无法开具。",
            modifier = Modifier.padding(top = 52.hdp),
            color = Color(0xFF757575),
            fontSize = 22.hsp,
            lineHeight = 32.hsp,
        )
        Text(
            "行程结束后60天可开具发票，超时将无法补开发票。",
            modifier = Modifier.padding(top = 32.hdp),
            color = Color(0xFF757575),
            fontSize = 22.hsp,
            lineHeight = 32.hsp,
        )
    }
}
