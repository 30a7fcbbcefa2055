/*
 * Draws a bottom sheet over a translucent full-screen scrim, or nothing at all when visible is
 * false. The white panel lists price lines when priceDetails is given and rule and message lines
 * when policyData is given. Both blocks are drawn if both are passed. The title prefers the price
 * heading. Both dismiss paths, the scrim and the close text, use onDismissRequest, which defaults
 * to onDismiss, so a caller that passes only onDismiss gets both paths.
 */
package com.brimeria.kmp.capp.pages.service

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import cn.dalneza.kmp.data.bean.PaymentPolicyBean
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp
import cn.dalneza.kmp.base.ext.noRippleClickable

// Bottom sheet of the service pages: the price details (priceDetails) or the refund policy
// (policyData) over a scrim; a tap on the scrim or on "关闭" dismisses it.
@Composable
fun WantServiceDetailsBottomSheet(
    visible: Boolean,
    entryId: String = "",
    detailUrl: String = entryId,
    priceDetails: PriceDetailsData? = null,
    policyData: PaymentPolicyBean? = null,
    onDismiss: () -> Unit = {},
    onDismissRequest: () -> Unit = onDismiss,
) {
    // Returning early means no sheet content is composed while it is hidden.
    if (!visible) return
    // The scrim's modifier is built by passing the scrim modifier through
    // WantServiceDetailsDismissModifier, created with onDismissRequest. contentAlignment then
    // anchors the panel to the bottom edge.
    Box(
        modifier = WantServiceDetailsDismissModifier(onDismissRequest)(
            Modifier.fillMaxSize().background(Color(0x66000000))
        ),
        contentAlignment = Alignment.BottomCenter,
    ) {
        // The empty noRippleClickable lets the panel take taps itself, so taps on the panel are
        // not handled by the scrim behind it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(topStart = 32.hdp, topEnd = 32.hdp))
                .noRippleClickable {}
                .padding(40.hdp),
            verticalArrangement = Arrangement.spacedBy(16.hdp),
        ) {
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                // The else branch is the whole elvis expression. Without priceDetails, the title
                // is policyData's typeName, or "退改政策" when that is null or policyData is absent.
                Text(
                    text = if (priceDetails != null) "价格明细" else policyData?.typeName ?: "退改政策",
                    color = Color(0xFF1A1A1A),
                    fontSize = 32.hsp,
                    fontWeight = FontWeight.SemiBold,
                )
                Text(
                    text = "关闭",
                    color = Color(0xFF757575),
                    fontSize = 28.hsp,
                    modifier = Modifier.noRippleClickable(WantServiceDetailsDismissSecondClick(onDismissRequest)),
                )
            }
            // Lines appear in a fixed order: base items, then additional items, then one line per
            // coupon labelled "type name", and last the total.
            priceDetails?.let { data ->
                (data.baseServiceItems + data.additionalServiceItems).forEach { item ->
                    DetailsLine(item.name, item.value)
                }
                data.couponItems.forEach { coupon -> DetailsLine("${coupon.type} ${coupon.name}", coupon.amountText) }
                DetailsLine("合计", data.totalPriceText)
            }
            // A null policyData or a null list draws nothing, and a rule whose text is null draws
            // an empty line.
            policyData?.userRuleDetails.orEmpty().forEach { rule ->
                Text(text = rule.cancelRuleDes.orEmpty(), color = Color(0xFF444444), fontSize = 26.hsp)
            }
            policyData?.msgRspList.orEmpty().forEach { msg ->
                Text(text = msg.message.orEmpty(), color = Color(0xFF757575), fontSize = 24.hsp)
            }
        }
    }
}

/**
 * SpaceBetween pushes the name to the left edge and the value to the right edge of the full-width
 * row.
 */
@Composable
private fun DetailsLine(name: String, value: String) {
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        Text(text = name, color = Color(0xFF444444), fontSize = 28.hsp)
        Text(text = value, color = Color(0xFF1A1A1A), fontSize = 28.hsp)
    }
}
