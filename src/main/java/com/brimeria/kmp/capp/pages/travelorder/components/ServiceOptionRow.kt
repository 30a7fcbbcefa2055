/*
 * Draws one selectable service card: an icon, the service name with an optional free tag, a price
 * line, and a control on the right. ServiceOptionRow turns Auto into Stepper or Check based on the
 * item's price unit. It then gives that resolved mode, the selection state, travel days and both
 * callbacks to ServiceOptionControl. Tapping the card as a whole calls onToggle only in Check
 * mode. ServicePriceRow builds the price from amount or amountRmb, plus a currency symbol and an
 * optional unit suffix.
 */
package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import cn.dalneza.kmp.base.ext.noRippleClickable
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp
import cn.dalneza.kmp.tripplan.model.ProviderMoreServiceVo
import cn.dalneza.kmp.tripplan.model.isCounterService

/**
 * 服务行：左侧图标，中间服务名称（可带「限时免费」标签）与价格，右侧控件。
 * [ServiceControlMode.Auto] 时按计价单位决定：计数类 → 步进器，其它 → 复选框。
 */
@Composable
fun ServiceOptionRow(
    item: ProviderMoreServiceVo,
    selected: Boolean,
    modifier: Modifier = Modifier,
    controlMode: ServiceControlMode = ServiceControlMode.Check,
    travelDays: Int = 1,
    onToggle: () -> Unit = {},
    onCounter: (Int) -> Unit = {},
) {
    // Only Auto is resolved here; an explicit Check or Stepper is used as given. The `== true`
    // test means a null priceUnit gives Check rather than failing.
    val resolvedMode = if (controlMode == ServiceControlMode.Auto) {
        if (item.priceUnit?.isCounterService == true) ServiceControlMode.Stepper else ServiceControlMode.Check
    } else controlMode

    // Computed once and passed to both the tag and ServicePriceRow, so the tag and the zero price
    // always appear together.
    val isFreeDisplay = item.serviceIsFreeDisplay()

    // Padding comes before clip, so the card is inset 40 on each side. Clip comes before
    // background, so the white fill follows the rounded corners.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 40.hdp)
            .clip(RoundedCornerShape(20.hdp))
            .background(Color.White)
            .noRippleClickable {
                // 整行点击只切换勾选，步进器行由控件自身处理
                if (resolvedMode == ServiceControlMode.Check) onToggle()
            },
        contentAlignment = Alignment.TopStart,
    ) {
        // heightIn comes before padding, so the 128 minimum counts the 20 vertical padding on each
        // side.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 128.hdp)
                .padding(vertical = 20.hdp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            ServiceIcon(item.icon)

            Spacer(Modifier.width(32.hdp))

            // The weight gives this column whatever width the icon, spacers and control leave
            // over, so a long name cannot push the control off the row.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Center,
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Weighting the name keeps room for the free tag; a name that does not fit is
                    // cut to one line with an ellipsis.
                    Text(
                        text = item.travelServiceName(),
                        modifier = Modifier.weight(1f),
                        color = Color(0xFF1A1A1A),
                        fontSize = 28.hsp,
                        fontWeight = FontWeight.Medium,
                        lineHeight = 40.hsp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                    if (isFreeDisplay) {
                        Spacer(Modifier.width(6.hdp))
                        Text(
                            text = "限时免费",
                            modifier = Modifier
                                .clip(RoundedCornerShape(8.hdp))
                                .background(Color(0xFFFFE8E7))
                                .padding(horizontal = 8.hdp, vertical = 2.hdp),
                            color = Color(0xFFFF4E5A),
                            fontSize = 20.hsp,
                            fontWeight = FontWeight.Medium,
                            lineHeight = 26.hsp,
                            maxLines = 1,
                        )
                    }
                }
                Spacer(Modifier.height(4.hdp))
                ServicePriceRow(item, isFreeDisplay)
            }

            Spacer(Modifier.width(32.hdp))
            // The resolved mode is passed instead of controlMode, so the control never receives
            // Auto.
            ServiceOptionControl(
                item,
                selected,
                resolvedMode,
                travelDays,
                onToggle = onToggle,
                onCounter = onCounter,
            )
        }

    }
}

/* ───────────────────────────── 控制件决策 ───────────────────────────── */

enum class ServiceControlMode { Auto, Check, Stepper }

/* ───────────────────────────── 子组件 ───────────────────────────── */

@Composable
private fun ServiceIcon(iconSlug: String, modifier: Modifier = Modifier) {
    // Maps known slugs to icon names and passes any other slug through unchanged. Two different
    // slugs both map to "insurance".
    val mapped = when (iconSlug) {
        "GUARANTEE_INFO" -> "guarantee"
        "TRANS_TRAFFIC_INFO" -> "transport"
        "INSURANCE_INFO" -> "insurance"
        "GROUND_TRANSPORTATION_INFO" -> "ground"
        "SERVICE_DESCRIPTION_INFO" -> "ybjf"
        "RED_DRAGON_INFO" -> "insurance"
        else -> iconSlug
    }
    Box(
        modifier = modifier.size(104.hdp),
        contentAlignment = Alignment.Center,
    ) {
        // The 60-size icon is centred in the 104-size box, which fixes the width of the left
        // column.
        Icon(name = mapped, size = 60.hdp)
    }
}

@Composable
private fun ServicePriceRow(
    vo: ProviderMoreServiceVo,
    isFreeService: Boolean,
    modifier: Modifier = Modifier,
) {
    // Keyed on both amounts, so the string is rebuilt only when either one changes.
    val numberText = remember(vo.amount, vo.amountRmb) {
        // amount wins over amountRmb. If both are null the string is empty, and the paid-price
        // text below is skipped.
        vo.amount?.toPlainString() ?: vo.amountRmb?.toPlainString() ?: ""
    }
    // A null or blank symbol, such as "" or "  ", falls back to ¥.
    val currency = (vo.currencySymbol?.ifBlank { null } ?: "¥")
    val unit = vo.priceUnitName?.ifBlank { null }

    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The free flag wins over any amount: it shows the symbol and 0 with no space, as in "¥0".
        // A paid price has a space, as in "¥ 12.5".
        if (isFreeService) {
            Text(
                text = "${currency}0",
                color = Color.Black,
                fontSize = 28.hsp,
                fontWeight = FontWeight.SemiBold,
                lineHeight = 40.hsp,
            )
        } else if (numberText.isNotEmpty()) {
            Text(
                text = "$currency $numberText",
                color = Color.Black,
                fontSize = 28.hsp,
                fontWeight = FontWeight.SemiBold,
                lineHeight = 40.hsp,
            )
        }
        // The unit suffix does not depend on either price branch. A row that is neither free nor
        // priced still shows "/" plus the unit if priceUnitName is not blank.
        if (unit != null) {
            Spacer(Modifier.width(8.hdp))
            Text(
                text = "/$unit",
                color = Gray99,
                fontSize = 20.hsp,
                lineHeight = 28.hsp,
            )
        }
    }
}
