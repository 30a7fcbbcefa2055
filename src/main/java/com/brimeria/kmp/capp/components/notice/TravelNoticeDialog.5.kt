package com.brimeria.kmp.capp.components.notice

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

import cn.dalneza.kmp.base.net.proxyAliOss
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp

import coil3.compose.AsyncImage

/**
 * Accent color for the free-cancellation line under the pricing blocks.
 */
private val RefundPrimary = Color(0xFFFF4E5A)

/**
 * Each pair is (icon URL, caption), shown left to right in list order.
 */
@Composable
fun BookingNoticeSection(
    items: List<Pair<String, String>>
) {
    SectionTitle("预订须知", modifier = Modifier.padding(bottom = 20.hdp))
    Text(
        text = "当您使用包车游服务时，请您注意本页面不可带常规的交通出行，在您预订前建议仔细阅读以下的信息。",
        color = Color(0xFF757575),
        fontSize = 22.hsp,
        lineHeight = 32.hsp,
        modifier = Modifier.padding(bottom = 40.hdp)
    )
    Text(
        text = "如何订车",
        fontSize = 28.hsp,
        fontWeight = FontWeight.SemiBold,
        modifier = Modifier.padding(bottom = 20.hdp)
    )
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(32.hdp))
            .background(Color(0xFFF7F8FA))
            .padding(horizontal = 24.hdp, vertical = 24.hdp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // Each step is an icon with a caption; an arrow follows every step but the last.
        items.forEachIndexed { index, item ->
            Row(verticalAlignment = Alignment.Top) {
                Column(
                    modifier = Modifier.width(144.hdp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    AsyncImage(
                        model = proxyAliOss(item.first),
                        contentDescription = null,
                        modifier = Modifier.size(64.hdp)
                    )
                    Text(
                        text = item.second,
                        color = Color(0xFF444444),
                        fontSize = 22.hsp,
                        lineHeight = 28.hsp,
                        textAlign = TextAlign.Center,
                        modifier = Modifier.padding(top = 8.hdp)
                    )
                }
                // Only separators between steps get an arrow. An empty list renders an empty row,
                // since lastIndex is then -1, and a single step shows no arrow.
                if (index != items.lastIndex) {
                    AsyncImage(
                        model = proxyAliOss("https://fr-static-new.oss-accelerate.aliyuncs.com/capp/travel/home/single-arrow.png"),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(start = 4.hdp, top = 20.hdp)
                            .size(28.hdp)
                    )
                }
            }
        }
    }
    NoticeBlock(title = "预估价说明", content = "根据您选择的车辆等级、行程中需要的服务内容，我们将根据最近24天类似行程向导实际接单的价格计算加权平均，并以此作为您的「预估价」。", modifier = Modifier.padding(top = 40.hdp))
    NoticeBlock(title = "向导报价说明", content = "您支付预报价后，向导会在4小时内完成报价（若用车地与国内有时差，则按照北京时间时差顺延）。", modifier = Modifier.padding(top = 40.hdp))
    SubNoticeBlock(title = "看评价选向导", content = "向导报价时，您可以根据向导过往服务评价来选择喜欢的向导。")
    SubNoticeBlock(title = "看图选车", content = "向导报价时，您可以看到本次行程的具体车辆图片，提前了解车辆情况，查看行李空间，乘坐区域等")
    SubNoticeBlock(title = "价格自选、多退少补", content = "基于向导的报价，您可以自由选择任意向导，当选择报价高于您已支付的预报价时，您需要补差价。同事，您也可以选择低于预估价的报价，多余费用将自动退回。")
    Text(
        text = "若未选择到满意的向导，可免费取消",
        color = RefundPrimary,
        fontSize = 22.hsp,
        modifier = Modifier.padding(start = 60.hdp, top = 16.hdp)
    )
    NoticeBlock(title = "向导拉群说明", content = "你可以在选择向导后，将自动为您在APP中建立行程沟通群。您可以立即在群里与向导取得联系。", modifier = Modifier.padding(top = 40.hdp))
    // With null content only the heading is drawn; the WarmTipParagraph calls below act as its
    // body.
    NoticeBlock(title = "温馨提示", content = null, modifier = Modifier.padding(top = 40.hdp))
    WarmTipParagraph(
        prefix = "默认情况下",
        bold = "，在出行前向导可能处在服务其它客人、时差中，因此回复消息可能会有一定的延迟，这是正常现象。",
        modifier = Modifier.padding(bottom = 20.hdp)
    )
    WarmTipParagraph(
        prefix = "请勿使用其它聊天工具与向导沟通行程",
        bold = "（包含不限于其它任何社交软件、线下等），若脱离平台沟通，则相关服务方",
        prefix2 = "服务中，",
        bold2 = "无法对行程产生的服务问题作任何保障措施",
        prefix3 = "。",
        modifier = Modifier.padding(bottom = 20.hdp)
    )
    // The last paragraph takes end padding instead of bottom padding.
    WarmTipParagraph(
        prefix = "若离开车辆，请自行照顾好人身财产安全",
        bold = "（财产在车内除外），平台及向导等相关服务方无法在乘客离开车后保护乘客安全，",
        prefix2 = "同时，",
        bold2 = "请乘客注意安全，遵守当地相关规定，保护好财物",
        prefix3 = "。",
        modifier = Modifier.padding(end = 32.hdp)
    )
}
