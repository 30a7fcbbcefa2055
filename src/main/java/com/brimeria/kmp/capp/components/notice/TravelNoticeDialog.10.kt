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
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp

@Composable
private fun DashedDivider(modifier: Modifier = Modifier) {
    Canvas(
        modifier = modifier
            .height(2.hdp)
    ) {
        drawLine(
            color = Color(0xFFF3F2F2),
            start = Offset(0f, 0f),
            end = Offset(size.width, 0f),
            strokeWidth = 2.hdp.toPx(),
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
    val sidePadding = 28.hdp

    GuaranteeCard(
        contentModifier = Modifier.padding(
            start = sidePadding,
            top = 24.hdp,
            end = sidePadding,
            bottom = 42.hdp
        )
    ) {
        SectionTitle(
            title = "退改规则",
            modifier = Modifier.padding(bottom = 36.hdp)
        )

        RefundTextBlock(
            title = "服务保障声明",
            body = "示例平台致力于构建共赢、公平、彼此信赖的合作生态，为旅行的用户和目的地服务者的交易、履约提供服务保障，维护双方的合法权益。平台推出“安心订+安心服务”双向保障计划，旨在通过明确的约定，让每一次预订和服务都有据可依，让双方的承诺都有价可循。",
            modifier = Modifier.padding(bottom = 24.hdp),
            spacing = 8.hdp
        )

        // Renders one full clause group per policy, in list order; an empty list leaves only the
        // opening statement and the government-risk rule.
        policyList.forEach { policy ->
            val productName = policy.productTypeName.orEmpty()
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier.padding(bottom = 24.hdp)
            ) {
                Text(
                    text = "${productName}退改条款",
                    fontSize = 26.hsp,
                    fontWeight = FontWeight.SemiBold,
                    lineHeight = 32.hsp,
                    color = Color(0xFF262626),
                    modifier = Modifier.padding(bottom = 16.hdp)
                )
                Text(
                    text = "未选择向导前，客户可以随时无责取消；",
                    fontSize = 22.hsp,
                    lineHeight = 32.hsp,
                    color = Color(0xFF595959),
                    modifier = Modifier.padding(bottom = 8.hdp)
                )
                Text(
                    text = "成功选择向导后，客户若取消行程，退改规则如下：",
                    fontSize = 22.hsp,
                    lineHeight = 32.hsp,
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
                fontSize = 22.hsp,
                lineHeight = 32.hsp,
                color = Color(0xFF595959),
                modifier = Modifier.padding(top = 32.hdp, bottom = 24.hdp)
            )

            RefundRuleTable(
                data = policy.studioRuleDetails.orEmpty(),
                isInitiatorUser = false
            )

            SeasonPeakClauseText(
                modifier = Modifier.padding(top = 32.hdp, bottom = 24.hdp)
            )
        }

        // This last block takes no bottom padding because the card's 42 bottom inset spaces it.
        RefundTextBlock(
            title = "政府提示出行风险规则",
            body = "目的地涉及由国家文旅部、外交部（仅限以上2个行政机构）正式书面公告不建议出行时，预订方可申请免费取消（若涉及海外酒店、航班代订，则退改规则以实际提供方为准，若发生实际损失仍需扣除）。",
            spacing = 8.hdp
        )
    }
}
