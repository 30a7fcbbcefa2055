package com.brimeria.kmp.capp.components.notice

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.text.font.FontWeight
import cn.dalneza.kmp.data.bean.RefundPolicyBean
import cn.dalneza.kmp.data.bean.RefundRuleDetailBean
import cn.dalneza.kmp.theme.getHdp
import cn.dalneza.kmp.theme.getHsp

@Composable
private fun DashedDivider(modifier: Modifier = Modifier) {
    Canvas(
        modifier = modifier
            .height(getHdp(2))
    ) {
        drawLine(
            color = Color(0xFFF3F2F2),
            start = Offset(0f, 0f),
            end = Offset(size.width, 0f),
            strokeWidth = getHdp(2).toPx(),
            pathEffect = PathEffect.dashPathEffect(
                floatArrayOf(6f, 6f),
                0f
            )
        )
    }
}

@Composable
private fun RefundRuleSection(policyList: List<RefundPolicyBean>) {
    // Start and end share one value so content sits evenly inset on both sides of the card.
    val sidePadding = getHdp(28)

    GuaranteeCard(
        contentModifier = Modifier.padding(
            start = sidePadding,
            top = getHdp(24),
            end = sidePadding,
            bottom = getHdp(42)
        )
    ) {
        SectionTitle(
            title = "退改规则",
            modifier = Modifier.padding(bottom = getHdp(36))
        )

        RefundTextBlock(
            title = "服务保障声明",
            body = "示例平台致力于构建共赢、公平、彼此信赖的合作生态，为旅行的用户和目的地服务者的交易、履约提供服务保障，维护双方的合法权益。平台推出“安心订+安心服务”双向保障计划，旨在通过明确的约定，让每一次预订和服务都有据可依，让双方的承诺都有价可循。",
            modifier = Modifier.padding(bottom = getHdp(24)),
            spacing = getHdp(8)
        )

        // Renders one full clause group per policy, in list order; an empty list leaves only the
        // opening statement and the government-risk rule.
        policyList.forEach { policy ->
            val productName = policy.productTypeName.orEmpty()
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier.padding(bottom = getHdp(24))
            ) {
                Text(
                    text = "${productName}退改条款",
                    fontSize = getHsp(26),
                    fontWeight = FontWeight.SemiBold,
                    lineHeight = getHsp(32),
                    color = Color(0xFF262626),
                    modifier = Modifier.padding(bottom = getHdp(16))
                )
                Text(
                    text = "未选择向导前，客户可以随时无责取消；",
                    fontSize = getHsp(22),
                    lineHeight = getHsp(32),
                    color = Color(0xFF595959),
                    modifier = Modifier.padding(bottom = getHdp(8))
                )
                Text(
                    text = "成功选择向导后，客户若取消行程，退改规则如下：",
                    fontSize = getHsp(22),
                    lineHeight = getHsp(32),
                    color = Color(0xFF595959)
                )
            }

            // A null detail list still renders the table, just with no rows. isInitiatorUser picks
            // the customer-cancellation side here and the guide side in the second table.
            RefundRuleTable(
                data = policy.userRuleDetails.orEmpty(),
                isInitiatorUser = true
            )

            Text(
                text = "客户成功选定向导后，平台对客户的保障权益生效。如向导取消订单，平台将优先保障顺利出行。若平台未能安排同等或更高等级的车型和向导服务，平台全额退款并赔付订单金额的10%-100%。",
                fontSize = getHsp(22),
                lineHeight = getHsp(32),
                color = Color(0xFF595959),
                modifier = Modifier.padding(top = getHdp(32), bottom = getHdp(24))
            )

            RefundRuleTable(
                data = policy.studioRuleDetails.orEmpty(),
                isInitiatorUser = false
            )

            SeasonPeakClauseText(
                modifier = Modifier.padding(top = getHdp(32), bottom = getHdp(24))
            )
        }

        // This last block takes no bottom padding because the card's 42 bottom inset spaces it.
        RefundTextBlock(
            title = "政府提示出行风险规则",
            body = "目的地涉及由国家文旅部、外交部（仅限以上2个行政机构）正式书面公告不建议出行时，预订方可申请免费取消（若涉及海外酒店、航班代订，则退改规则以实际提供方为准，若发生实际损失仍需扣除）。",
            spacing = getHdp(8)
        )
    }
}
