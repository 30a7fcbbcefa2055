package com.brimeria.kmp.capp.pages.im

import cn.dalneza.kmp.data.bean.QuotatePlanSummary
import java.util.Locale
import kotlin.math.abs

/**
 * Exhaustive over every action, so a new action type will not compile until its clickability is
 * decided here.
 */
val IMTopCardAction.isClickable: Boolean
    get() = when (this) {
        is IMTopCardAction.SelectOnly, is IMTopCardAction.SelectWithDiff -> true
        IMTopCardAction.Selected, IMTopCardAction.Expired, IMTopCardAction.Hidden -> false
    }

/** 查看行程单仅展示 [IMQuoteCardItem.itinerarySegments] */
internal fun resolveQuoteItinerarySheetTitles(response: QuotatePlanSummary, purchaseNo: String? = null, providerId: String? = null): List<String> =
    resolveQuoteItinerarySheetTitles(QuotePlanCardMapper.buildQuoteCards(response), purchaseNo, providerId)

internal fun resolveQuoteItinerarySheetTitles(cards: List<IMQuoteCardItem>, purchaseNo: String? = null, providerId: String? = null): List<String> =
    pickQuoteCardForItinerarySheet(cards, purchaseNo, providerId)?.itinerarySegments
        ?.filter(String::isNotBlank)
        ?: emptyList()

/**
 * Lookup order: purchase number (main or any listed), then provider id, then the single card. With
 * several cards and no match this returns null rather than guessing.
 */
internal fun pickQuoteCardForItinerarySheet(cards: List<IMQuoteCardItem>, purchaseNo: String? = null, providerId: String? = null): IMQuoteCardItem? {
    if (cards.isEmpty()) return null

    val selectedPurchaseNo = purchaseNo?.trim().orEmpty()
    if (selectedPurchaseNo.isNotEmpty()) {
        cards.firstOrNull { card ->
            card.purchaseNo == selectedPurchaseNo || card.purchaseNos.contains(selectedPurchaseNo)
        }?.let { return it }
    }

    val selectedProviderId = providerId?.trim().orEmpty()
    if (selectedProviderId.isNotEmpty()) {
        cards.firstOrNull { card ->
            card.providerId == selectedProviderId
        }?.let { return it }
    }

    return cards.singleOrNull()
}

internal fun peekQuoteItinerarySheetTitles(groupId: String?, purchaseNo: String? = null, providerId: String? = null): List<String> {
    val normalizedGroupId = groupId?.trim().orEmpty()
    if (normalizedGroupId.isEmpty()) return emptyList()
    val snapshot = IMTopCardUiStateCache.peek(normalizedGroupId) ?: return emptyList()
    return resolveQuoteItinerarySheetTitles(snapshot.quoteCards, purchaseNo, providerId)
}

internal fun mapGuideQuoteStatus(
    orderTravelStatus: Int?,
    quotesStatus: Int?,
): IMQuoteStatus = when {
    // A zero quote status wins over any travel status. A null travel status counts as 0, which
    // gives Quoted.
    quotesStatus == 0 -> IMQuoteStatus.Invalid
    (orderTravelStatus ?: 0) > 10 -> IMQuoteStatus.Success
    else -> IMQuoteStatus.Quoted
}

internal fun resolveServiceTag(apiText: String?, providerCount: Int): String {
    // Non-blank API text is used trimmed; the provider count is only a fallback.
    apiText?.trim()?.takeIf { it.isNotBlank() }?.let { return it }
    return when {
        providerCount <= 0 -> ""
        providerCount == 1 -> "全程同一人服务"
        else -> "全程${providerCount}人分段服务"
    }
}

internal fun isFilledServiceTag(tag: String, providerCount: Int): Boolean {
    if (tag.isBlank()) return false
    // The same-person check comes before the segmented check. Text matching neither falls back to
    // the provider count.
    if (tag.contains("同1人") || tag.contains("同一人")) return true
    if (tag.contains("分段")) return false
    return providerCount == 1
}

/** 由 [QuotatePlanSummary.selectAction] 字段驱动选择按钮（未知字段一律按 [IMTopCardAction.Hidden] 处理） */
internal fun mapSelectAction(response: QuotatePlanSummary): IMTopCardAction {
    val raw = response.selectAction?.trim()?.takeIf(String::isNotBlank)
    // An explicit field overrides planStatus, even when the field's value is unknown and maps to
    // Hidden.
    if (raw != null) return buildSelectActionFromField(raw, response.finalAmount, response.priceDiffTotal)
    return when (response.planStatus) {
        10 -> IMTopCardAction.SelectOnly
        -10 -> IMTopCardAction.Expired
        else -> IMTopCardAction.Hidden
    }
}

private fun buildSelectActionFromField(
    selectAction: String,
    finalAmount: Int?,
    priceDiffTotal: Int?,
): IMTopCardAction = when (selectAction.uppercase(Locale.ROOT)) {
    "SELECT" -> IMTopCardAction.SelectOnly
    "SELECT_PAY" -> buildSelectWithDiff(isRefund = false, finalAmount, priceDiffTotal)
    "SELECT_REFUND" -> buildSelectWithDiff(isRefund = true, finalAmount, priceDiffTotal)
    "SELECTED" -> IMTopCardAction.Selected
    "INVALID" -> IMTopCardAction.Expired
    else -> IMTopCardAction.Hidden
}

private fun buildSelectWithDiff(isRefund: Boolean, finalAmount: Int?, priceDiffTotal: Int?): IMTopCardAction {
    // finalAmount is preferred over priceDiffTotal. The sign is dropped because isRefund carries
    // the direction.
    val cents = finalAmount ?: priceDiffTotal ?: return IMTopCardAction.SelectOnly
    val absCents = abs(cents)
    val text = formatHeaderPrice(absCents)
    if (text.isBlank()) return IMTopCardAction.SelectOnly
    return IMTopCardAction.SelectWithDiff(text, isRefund)
}

/**
 * Integer division drops the cents, e.g. 1234567 cents gives "12,345".
 */
private fun formatHeaderPrice(priceInCent: Int?): String = priceInCent?.let {
    "${it / 100}".reversed().chunked(3).joinToString(",").reversed()
} ?: ""
