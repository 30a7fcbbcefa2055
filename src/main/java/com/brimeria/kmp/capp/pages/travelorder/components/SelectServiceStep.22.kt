package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp

import capp.shared.generated.resources.Barlow_SemiBold
import capp.shared.generated.resources.Res
import cn.dalneza.kmp.tripplan.model.CarPriceItem
import cn.dalneza.kmp.tripplan.model.PriceModel
import cn.dalneza.kmp.tripplan.model.ProviderMoreServiceVo
import cn.dalneza.kmp.tripplan.model.priceUnitDisplayMap

import org.jetbrains.compose.resources.Font

private fun readFlag(state: MutableState<Boolean>): Boolean = state.value

private fun writeFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

// Reports every focus change; when focus is lost after having been gained, the flag is reset
// and the loss is reported once.
private fun handleFocusChange(
    onFocusChanged: (Boolean) -> Unit,
    onFocusLost: (Boolean) -> Unit,
    hadFocusState: MutableState<Boolean>,
    state: FocusState
) {
    onFocusChanged(state.isFocused)
    if (state.isFocused) {
        writeFlag(hadFocusState, true)
    } else if (readFlag(hadFocusState)) {
        writeFlag(hadFocusState, false)
        onFocusLost(false)
    }
}

// Right-pointing chevron drawn as two round-capped strokes, positioned relative to the icon size.
@Composable
private fun ChevronRight(size: Dp, color: Color, stroke: Dp) {
    Canvas(modifier = Modifier.size(size)) {
        drawLine(
            color = color,
            start = Offset(size.toPx() * 0.36f, size.toPx() * 0.24f),
            end = Offset(size.toPx() * 0.64f, size.toPx() * 0.5f),
            strokeWidth = stroke.toPx(),
            cap = StrokeCap.Round
        )
        // The second stroke starts at the tip where the first ends, so the round caps join.
        drawLine(
            color = color,
            start = Offset(size.toPx() * 0.64f, size.toPx() * 0.5f),
            end = Offset(size.toPx() * 0.36f, size.toPx() * 0.76f),
            strokeWidth = stroke.toPx(),
            cap = StrokeCap.Round
        )
    }
}

/**
 * Only the first group whose trimmed classification matches is used. No match gives an empty list.
 */
private fun List<ProviderMoreServiceVo>.findServiceChildren(
    classification: String
): List<ProviderMoreServiceVo> =
    firstOrNull { it.classification?.trim() == classification }?.serviceAddItemVOList.orEmpty()

private fun ProviderMoreServiceVo.isMoreDemandGroup(): Boolean =
    classification?.contains("更多") == true || moreText != null

private fun ProviderMoreServiceVo.withSelectedState(
    selectedServices: List<ProviderMoreServiceVo>
): ProviderMoreServiceVo {
    // Items are matched by travelServiceKey. A selected copy with a null checked counts as
    // checked.
    val selected = selectedServices.firstOrNull { travelServiceKey(it) == travelServiceKey(this) } ?: return this
    return copy(nums = selected.nums, checked = selected.checked ?: true)
}

private fun List<CarPriceItem>.serviceCarSummaryText(
    selectedCarServices: List<ProviderMoreServiceVo>
): String {
    val carName = firstOrNull()?.carModelName?.takeIf { it.isNotBlank() } ?: "已选车型"
    val carText = if (size <= 1) carName else "${carName}等${size}个车型"
    // A requirement counts when it has a positive quantity or is checked.
    val extraCount = selectedCarServices.count { (it.nums ?: 0) > 0 || it.checked == true }
    return if (extraCount > 0) "$carText及${extraCount}项要求" else carText
}

private fun List<ProviderMoreServiceVo>.serviceSelectedSummaryText(): String {
    val effectiveSelected = filter { (it.nums ?: 0) > 0 || it.checked == true }
    if (effectiveSelected.isEmpty()) return "未选择任何服务"
    val first = travelServiceName(effectiveSelected.first())
    return if (effectiveSelected.size > 1) "$first等${effectiveSelected.size}项服务" else "${first}服务"
}

private fun ProviderMoreServiceVo.serviceIsFreeDisplay(): Boolean {
    // A non-null classification wins over serviceGroup, even when it is blank.
    val groupName = classification ?: serviceGroup.orEmpty()
    return priceModel == PriceModel.FREE || groupName.trim() == "标准服务" || groupName.trim() == "免费升级"
}

/**
 * Free-display items always cost 0. Every other model prefers the channel price over the base
 * price, defaulting to 0.
 */
private fun ProviderMoreServiceVo.serviceUnitPriceCents(): Long = when {
    serviceIsFreeDisplay() -> 0L
    priceModel == PriceModel.PROVIDER -> priceAdditionalChannel ?: priceAdditional ?: 0L
    priceModel == PriceModel.PLATFORM -> priceAdditionalChannel ?: priceAdditional ?: 0L
    else -> priceAdditionalChannel ?: priceAdditional ?: 0L
}

private fun ProviderMoreServiceVo.servicePriceAmountText(): String =
    serviceUnitPriceCents().formatCentsWithoutSymbol()

/**
 * This is only non-empty for items shown as free with a positive stored price, so the original
 * amount can appear beside the free one.
 */
private fun ProviderMoreServiceVo.serviceOriginPriceText(): String {
    if (!serviceIsFreeDisplay()) return ""
    val cents = priceAdditionalChannel ?: priceAdditional ?: 0L
    return if (cents > 0L) cents.formatCentsWithoutSymbol() else ""
}

/**
 * A priceUnit missing from the map falls back to priceUnitName, then to "次".
 */
private fun ProviderMoreServiceVo.servicePriceUnitText(): String {
    val unit = priceUnit
        ?.let { priceUnitDisplayMap[it] }
        ?: priceUnitName.orEmpty().ifBlank { "次" }
    return "元/$unit"
}

/**
 * Non-positive amounts, negatives included, print as "0". Trailing zeros of the fraction are
 * dropped: 1205 gives "12.05", 1250 gives "12.5", 1200 gives "12".
 */
private fun Long.formatCentsWithoutSymbol(): String {
    if (this <= 0) return "0"
    val yuan = this / 100
    val remainder = this % 100
    if (remainder == 0L) return yuan.toString()
    val decimal = remainder.toString().padStart(2, '0').trimEnd('0')
    return "$yuan.$decimal"
}

/**
 * The "¥" is removed only when it leads the formatted text.
 */
private fun Long.travelFormatCentsWithoutSymbol(): String =
    travelFormatCents(this).removePrefix("¥")

@Composable
private fun travelPriceFontFamily(): FontFamily =
    FontFamily(
        Font(
            resource = Res.font.Barlow_SemiBold,
            weight = FontWeight.SemiBold
        )
    )
