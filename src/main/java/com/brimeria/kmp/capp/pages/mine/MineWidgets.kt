/*
 * Draws the blocks of the personal page from one private card helper. MineCard puts a title in a
 * white rounded card and, when entries are given, adds a row of labels spread evenly under it. The
 * user-info block is the exception: it shows just the login text with no card. Each public widget
 * is one fixed call with literal labels, and none has a click handler.
 */
package com.brimeria.kmp.capp.pages.mine

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp

// The blocks of MyPage, top to bottom. MyPage passes them nothing, so each shows its fixed labels.

@Composable
private fun MineCard(title: String, entries: List<String>) {
    // The first padding comes before the background, so it acts as a 24/12hdp margin outside the
    // white card. The second padding then insets the content 24hdp inside it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.hdp, vertical = 12.hdp)
            .background(Color.White, RoundedCornerShape(16.hdp))
            .padding(24.hdp),
    ) {
        Text(text = title, color = Color(0xFF1A1A1A), fontSize = 30.hsp, fontWeight = FontWeight.Medium)
        // An empty list gives a title-only card, as for the phone, partner and download widgets.
        if (entries.isNotEmpty()) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(top = 24.hdp),
                horizontalArrangement = Arrangement.SpaceAround,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // SpaceAround gives each label equal space on both sides. The labels are plain
                // Text, so tapping them does nothing.
                entries.forEach { Text(text = it, color = Color(0xFF444444), fontSize = 24.hsp) }
            }
        }
    }
}

@Composable
fun MineUserInfoWidget() {
    // The 180hdp top padding leaves empty space above the text, which sits directly on the page
    // with no card.
    Column(modifier = Modifier.fillMaxWidth().padding(start = 36.hdp, top = 180.hdp, bottom = 24.hdp)) {
        Text(text = "登录/注册", color = Color(0xFF1A1A1A), fontSize = 40.hsp, fontWeight = FontWeight.SemiBold)
    }
}

@Composable
fun MineNonMemberWidget() = MineCard("开通会员", listOf("专属顾问", "优先派单", "会员折扣"))

@Composable
fun MineOrderWidget() = MineCard("我的订单", listOf("待付款", "待出行", "进行中", "待评价"))

@Composable
fun MineOrderToolWidget() = MineCard("出行工具", listOf("常用出行人", "优惠券", "发票"))

@Composable
fun MineServiceWidget() = MineCard("我的服务", listOf("客服中心", "意见反馈", "设置"))

@Composable
fun MineCallWidget() = MineCard("客服电话", emptyList())

@Composable
fun MineVendorWidget() = MineCard("成为合作伙伴", emptyList())

@Composable
fun MineDownloadWidget() = MineCard("下载App", emptyList())
