package com.brimeria.kmp.capp.pages.im

import cn.dalneza.kmp.data.bean.QuotatePlanItem
import cn.dalneza.kmp.data.bean.QuotatePlanPurchaseItem
import kotlin.math.abs

/**
 * Blank ids are skipped, but a non-null purchaseNo is used even if blank. Items with none of these
 * keys all share the "" group.
 */
internal fun providerGroupKey(item: QuotatePlanItem): String =
    item.serviceProviderId?.takeIf { it.isNotBlank() }
        ?: item.serviceProviderNo?.takeIf { it.isNotBlank() }
        ?: item.deliverInfoNo?.takeIf { it.isNotBlank() }
        ?: item.purchaseNo
        ?: ""

internal fun normalizeAvatarUrl(raw: String?): String? {
    val value = raw?.trim().orEmpty()
    if (value.isEmpty()) return null
    return when {
        // Protocol-relative URLs get an https scheme so they can be loaded directly.
        value.startsWith("//") -> "https:$value"
        else -> value
    }
}

/**
 * Only -10 is treated as invalid. Null and any other code show as quoted.
 */
internal fun mapLegacyQuoteStatus(planStatus: Int?): IMQuoteStatus = when (planStatus) {
    -10 -> IMQuoteStatus.Invalid
    else -> IMQuoteStatus.Quoted
}

internal fun buildTaxTotalText(priceInCent: Int?): String {
    val totalText = formatHeaderPrice(priceInCent = priceInCent)
    if (totalText.isBlank()) return ""
    return "含税/费 总计¥$totalText"
}

/**
 * Matching ignores case. Unknown values hide the action.
 */
private fun buildSelectActionFromField(
    selectAction: String,
    finalAmount: Int?,
    priceDiffTotal: Int?,
): IMTopCardAction = when (selectAction.uppercase()) {
    "SELECT" -> IMTopCardAction.SelectOnly
    "SELECTED" -> IMTopCardAction.Selected
    "SELECT_PAY" -> buildSelectWithDiff(isRefund = false, finalAmount = finalAmount, priceDiffTotal = priceDiffTotal)
    "SELECT_REFUND" -> buildSelectWithDiff(isRefund = true, finalAmount = finalAmount, priceDiffTotal = priceDiffTotal)
    "INVALID" -> IMTopCardAction.Expired
    else -> IMTopCardAction.Hidden
}

private fun buildSelectWithDiff(
    isRefund: Boolean,
    finalAmount: Int?,
    priceDiffTotal: Int?,
): IMTopCardAction {
    // finalAmount wins over priceDiffTotal. The sign is dropped; isRefund alone gives the
    // direction.
    val amount = finalAmount ?: priceDiffTotal ?: return IMTopCardAction.SelectOnly
    val diffText = formatHeaderPrice(abs(amount))
    if (diffText.isBlank()) return IMTopCardAction.SelectOnly
    return IMTopCardAction.SelectWithDiff(diffText, isRefund)
}

internal fun resolveSegmentFields(item: QuotatePlanItem): List<ServiceSegmentFields> {
    // Never returns an empty list. Without purchase items, the plan itself forms one segment.
    if (item.purchaseQuoteItemVOList.isEmpty()) {
        return listOf(
            ServiceSegmentFields(
                serviceStartTimeBeijing = item.serviceStartTimeBeijing,
                serviceEndTimeBeijing = item.serviceEndTimeBeijing,
                cityName = item.cityName,
                productTypeName = item.productTypeName,
            ),
        )
    }
    // Segments without segmentIndex go last. The sort is stable, so ties keep list order.
    return item.purchaseQuoteItemVOList
        .sortedBy { it.segmentIndex ?: Int.MAX_VALUE }
        .map { purchaseItem: QuotatePlanPurchaseItem ->
            ServiceSegmentFields(
                serviceStartTimeBeijing = purchaseItem.serviceStartTimeBeijing,
                serviceEndTimeBeijing = purchaseItem.serviceEndTimeBeijing,
                cityName = purchaseItem.cityName,
                productTypeName = purchaseItem.productTypeName,
            )
        }
}

internal fun formatServiceSegment(
    fields: ServiceSegmentFields,
    style: ServiceDateStyle,
): String {
    val dateText = when (style) {
        ServiceDateStyle.Card -> formatCardDateRange(
            startText = fields.serviceStartTimeBeijing,
            endText = fields.serviceEndTimeBeijing,
        )
        ServiceDateStyle.Sheet -> formatSheetDateRange(
            startText = fields.serviceStartTimeBeijing,
            endText = fields.serviceEndTimeBeijing,
        )
    }
    val city = fields.cityName.orEmpty().trim()
    val product = fields.productTypeName.orEmpty().trim()
    val dot = if (style == ServiceDateStyle.Sheet) " ‧" else "‧"
    return buildString {
        if (dateText.isNotEmpty()) append(dateText)
        if (city.isNotEmpty() || product.isNotEmpty()) {
            // The separating space is added only when a date precedes it.
            if (isNotEmpty()) append(' ')
            if (city.isNotEmpty()) append(city)
            if (product.isNotEmpty()) {
                if (city.isNotEmpty()) append(dot)
                append(product)
            }
        }
    }
}

// Whole yuan part only, grouped by thousands with commas.
internal fun formatHeaderPrice(priceInCent: Int?): String {
    if (priceInCent == null) return ""
    // Truncates toward zero, e.g. 123456789 cents gives "1,234,567" and 199 gives "1".
    return (priceInCent / 100)
        .toString()
        .reversed()
        .chunked(3)
        .joinToString(",")
        .reversed()
}

internal fun formatCardPrice(priceInCent: Int?): String {
    val value = priceInCent ?: 0
    val yuan = value / 100
    val fen = value % 100
    // Null counts as 0. E.g. 1205 gives "12.05", 1250 gives "12.50" and 1200 gives "12".
    return if (fen == 0) yuan.toString() else "$yuan.${fen.toString().padStart(2, '0')}"
}

private fun formatCardDateRange(startText: String?, endText: String?): String {
    val start = startText.toMonthDay()
    val end = endText.toMonthDay()
    return when {
        start.isEmpty() && end.isEmpty() -> ""
        // A single known date is shown as a one-day range.
        start.isEmpty() -> "$end-$end"
        end.isEmpty() -> "$start-$start"
        else -> "$start-$end"
    }
}

private fun formatSheetDateRange(startText: String?, endText: String?): String {
    val start = startText.toMonthDayChinese()
    val end = endText.toMonthDayChinese()
    return when {
        start.isEmpty() && end.isEmpty() -> ""
        start.isEmpty() -> "$end-$end"
        end.isEmpty() -> "$start-$start"
        else -> "$start-$end"
    }
}

private fun String?.toMonthDay(): String {
    val (month, day) = dateParts() ?: return ""
    return "$month.$day"
}

private fun String?.toMonthDayChinese(): String {
    val (month, day) = dateParts() ?: return ""
    return "${month.toString().padStart(2, '0')}月${day.toString().padStart(2, '0')}日"
}

// Reads month and day from a "yyyy-MM-dd" or "yyyy/MM/dd" prefix.
private fun String?.dateParts(): Pair<Int, Int>? {
    // Anything after the first ten characters, such as a time, is ignored. Month and day are not
    // range-checked.
    val value = this.orEmpty().trim().take(10).replace('/', '-')
    val parts = value.split('-')
    if (parts.size != 3) return null
    val month = parts[1].toIntOrNull() ?: return null
    val day = parts[2].toIntOrNull() ?: return null
    return month to day
}
