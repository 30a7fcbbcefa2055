/*
 * Turns a quote-plan summary response into the UI state for the IM top card: header price, tax
 * total, service tag, select action and a list of quote cards. mapSummary gets its cards from
 * buildQuoteCards, which makes one card per guide group when guideGroupList has entries and
 * otherwise groups the flat itemList by provider key. The itinerary text for each card comes from
 * ServiceSegmentFields, formatted in two styles: Card for the one-line summary and Sheet for the
 * per-segment list. All prices arrive in cents and are formatted here by formatHeaderPrice or
 * formatCardPrice.
 */
package com.brimeria.kmp.capp.pages.im

import cn.dalneza.kmp.data.bean.QuotatePlanGuideGroup
import cn.dalneza.kmp.data.bean.QuotatePlanItem
import cn.dalneza.kmp.data.bean.QuotatePlanSummary
import cn.dalneza.kmp.data.bean.QuotatePlanPurchaseItem
import kotlin.math.abs

object QuotePlanCardMapper {
    fun mapSummary(response: QuotatePlanSummary): IMTopCardUiState {
        val quoteCards = buildQuoteCards(response)

        // The card stays hidden only when there is neither a card nor a total. A total with no
        // providers still shows the header with an empty card list.
        if (quoteCards.isEmpty() && response.priceQuoteTotal == null) {
            return IMTopCardUiState()
        }

        // This is computed first because headerDimmed depends on whether the action is Expired.
        val selectAction = mapSelectAction(response)
        val guideServiceText = resolveServiceTag(
            apiText = response.guideServicetext,
            providerCount = quoteCards.size
        )

        // Blank orderTravelNo or planNo values become empty strings, so the UI never has to handle
        // null or whitespace.
        return IMTopCardUiState(
            visible = true,
            price = formatHeaderPrice(response.priceQuoteTotal),
            serviceTag = guideServiceText,
            serviceTagFilled = isFilledServiceTag(guideServiceText, quoteCards.size),
            headerDimmed = selectAction is IMTopCardAction.Expired,
            taxTotalText = buildTaxTotalText(response.priceChannelTotal),
            action = selectAction,
            quoteCards = quoteCards,
            orderTravelNo = response.orderTravelNo?.takeIf { it.isNotBlank() }.orEmpty(),
            planNo = response.planNo?.takeIf { it.isNotBlank() }.orEmpty()
        )
    }

    /**
     * Guide groups take priority. The legacy item path runs only when guideGroupList is empty, and
     * it then takes a single status for every card from planStatus.
     */
    fun buildQuoteCards(response: QuotatePlanSummary): List<IMQuoteCardItem> {
        if (response.guideGroupList.isNotEmpty()) {
            // Groups with no groupIndex sort last. sortedBy is stable, so among equal indexes the
            // response order is kept.
            return response.guideGroupList
                .sortedBy { it.groupIndex ?: Int.MAX_VALUE }
                .map { group -> mapGuideGroup(group, response.orderTravelStatus) }
        }

        val quoteStatus = mapLegacyQuoteStatus(response.planStatus)
        return buildQuoteCardsFromItems(
            items = response.itemList,
            quoteStatus = quoteStatus
        )
    }

    private fun mapGuideGroup(
        group: QuotatePlanGuideGroup,
        orderTravelStatus: Int?
    ): IMQuoteCardItem {
        // Segments with no segmentIndex go last. The same sorted list drives texts, avatar, price
        // and purchase numbers.
        val segments = group.segmentList.sortedBy { it.segmentIndex ?: Int.MAX_VALUE }
        val segmentFields = segments.map(::segmentToFields)
        val cardServiceDateTexts = segmentFields.mapNotNull { f ->
            formatServiceSegment(f, ServiceDateStyle.Card).takeIf { it.isNotBlank() }
        }
        val sheetServiceDateTexts = segmentFields.mapNotNull { f ->
            formatServiceSegment(f, ServiceDateStyle.Sheet).takeIf { it.isNotBlank() }
        }
        // Card texts are joined with a full-width comma. When no segment produced any text, the
        // group's own serviceSegmentText is used, trimmed.
        val serviceSegmentText = cardServiceDateTexts.joinToString("，").ifBlank {
            group.serviceSegmentText?.trim().orEmpty()
        }
        val providerAvatar = resolveGuideGroupAvatar(group, segments)
        // distinct keeps the order of first occurrence, so purchaseNo below is the purchase number
        // of the earliest-indexed segment.
        val purchaseNos = segments.mapNotNull { it.purchaseNo?.takeIf { pn -> pn.isNotBlank() } }
            .distinct()

        // servicesCount counts segments even when they have no text, and it never drops below 1,
        // so a group with no segments shows 1. A null resolved price renders as "¥0".
        return IMQuoteCardItem(
            providerId = group.serviceProviderId?.takeIf { it.isNotBlank() }.orEmpty(),
            driverName = group.serviceProviderName?.takeIf { it.isNotBlank() }.orEmpty(),
            status = mapGuideQuoteStatus(orderTravelStatus, group.studioServiceQuotesRsp?.quotesStatus),
            servicesCount = segments.size.coerceAtLeast(1),
            priceText = "¥${formatCardPrice(resolveGuideGroupQuotePrice(group, segments))}",
            itineraryText = serviceSegmentText,
            itinerarySegments = sheetServiceDateTexts.ifEmpty {
                // With no sheet texts, the fallback itinerary becomes the single entry when it is
                // not blank. Otherwise the list is empty.
                serviceSegmentText.takeIf { it.isNotBlank() }?.let { listOf(it) }.orEmpty()
            },
            avatarUrl = providerAvatar,
            purchaseNo = purchaseNos.firstOrNull().orEmpty(),
            purchaseNos = purchaseNos
        )
    }

    /**
     * The avatar comes from the group's studio quote when it has one. Failing that, it comes from
     * the first segment whose avatar normalizes to non-null, and failing both it is an empty
     * string.
     */
    private fun resolveGuideGroupAvatar(
        group: QuotatePlanGuideGroup,
        segments: List<QuotatePlanItem>
    ): String {
        normalizeAvatarUrl(group.studioServiceQuotesRsp?.resolveAvatar())
            ?.takeIf { it.isNotBlank() }
            ?.let { return it }

        return segments.firstNotNullOfOrNull { item ->
            normalizeAvatarUrl(item.resolveProviderAvatar())
        }.orEmpty()
    }

    private fun resolveGuideGroupQuotePrice(
        group: QuotatePlanGuideGroup,
        segments: List<QuotatePlanItem>
    ): Int? {
        // Sums only the non-null prices, so 12000, null and 8000 give 20000. If every price is
        // null, takeIf yields null rather than a sum of 0, so the next fallback can run.
        val segmentPriceSum = segments.mapNotNull { it.priceQuote }.takeIf { it.isNotEmpty() }?.sum()
        if (segmentPriceSum != null) return segmentPriceSum

        // Used only when no segment carries a price.
        group.studioServiceQuotesRsp?.quotePrice?.let { return it }

        return segments.firstOrNull()?.priceQuote
    }

    private fun buildQuoteCardsFromItems(
        items: List<QuotatePlanItem>,
        quoteStatus: IMQuoteStatus
    ): List<IMQuoteCardItem> {
        if (items.isEmpty()) return emptyList()

        // groupBy keeps keys in first-seen order, so cards follow the order of the response. Items
        // that resolve to the same key, including the "" key, merge into one card.
        return items
            .groupBy(::providerGroupKey)
            .values
            .map { group -> mapProviderGroup(group, quoteStatus) }
    }

    private fun mapProviderGroup(
        group: List<QuotatePlanItem>,
        quoteStatus: IMQuoteStatus
    ): IMQuoteCardItem {
        // first() cannot fail, because groupBy never produces an empty group.
        val sortedGroup = group.sortedBy { it.segmentIndex ?: Int.MAX_VALUE }
        val primary = sortedGroup.firstOrNull { !it.serviceProviderName.isNullOrBlank() }
            ?: sortedGroup.first()
        // The price may come from a different item than the name. For example, if the named item
        // has no price and a later item has 5000, the card shows 5000.
        val pricePrimary = sortedGroup.firstOrNull { it.priceQuote != null } ?: primary
        val providerAvatar = sortedGroup.firstNotNullOfOrNull { item ->
            normalizeAvatarUrl(item.resolveProviderAvatar())
        }.orEmpty()
        // Each item expands into its sorted purchase sub-items, or into itself when it has none,
        // so a card can list more segments than it has items.
        val segmentFields = sortedGroup.flatMap(::resolveSegmentFields)

        // The merged price and avatar are copied onto the primary item so that toQuoteCard can
        // read everything from one item.
        return toQuoteCard(
            item = primary.copy(
                priceQuote = pricePrimary.priceQuote ?: primary.priceQuote,
                providerAvatar = providerAvatar.ifBlank { primary.resolveProviderAvatar() }
            ),
            segmentFields = segmentFields,
            quoteStatus = quoteStatus
        )
    }

    private fun segmentToFields(item: QuotatePlanItem): ServiceSegmentFields =
        ServiceSegmentFields(
            serviceStartTimeBeijing = item.serviceStartTimeBeijing,
            serviceEndTimeBeijing = item.serviceEndTimeBeijing,
            cityName = item.cityName,
            productTypeName = item.productTypeName
        )

    /**
     * Unlike the guide-group path, servicesCount here counts only segments that produced non-blank
     * card text, with a minimum of 1.
     */
    private fun toQuoteCard(
        item: QuotatePlanItem,
        segmentFields: List<ServiceSegmentFields>,
        quoteStatus: IMQuoteStatus
    ): IMQuoteCardItem {
        val cardServiceDateTexts = segmentFields.mapNotNull { f ->
            formatServiceSegment(f, ServiceDateStyle.Card).takeIf { it.isNotBlank() }
        }
        val sheetServiceDateTexts = segmentFields.mapNotNull { f ->
            formatServiceSegment(f, ServiceDateStyle.Sheet).takeIf { it.isNotBlank() }
        }

        return IMQuoteCardItem(
            providerId = item.serviceProviderId.orEmpty(),
            driverName = item.serviceProviderName?.takeIf { it.isNotBlank() }.orEmpty(),
            status = quoteStatus,
            servicesCount = cardServiceDateTexts.size.coerceAtLeast(1),
            priceText = "¥${formatCardPrice(item.priceQuote)}",
            itineraryText = cardServiceDateTexts.joinToString("，"),
            itinerarySegments = sheetServiceDateTexts,
            avatarUrl = normalizeAvatarUrl(item.resolveProviderAvatar()).orEmpty(),
            purchaseNo = item.purchaseNo?.takeIf { it.isNotBlank() }.orEmpty(),
            purchaseNos = listOfNotNull(item.purchaseNo?.takeIf { pn -> pn.isNotBlank() })
        )
    }
}

/**
 * Each id is tried in turn, and blank values are skipped. For example, a blank serviceProviderId
 * with serviceProviderNo "P1" gives the key "P1". purchaseNo is used even when blank, and "" is
 * the last fallback.
 */
internal fun providerGroupKey(item: QuotatePlanItem): String =
    item.serviceProviderId?.takeIf { it.isNotBlank() }
        ?: item.serviceProviderNo?.takeIf { it.isNotBlank() }
        ?: item.deliverInfoNo?.takeIf { it.isNotBlank() }
        ?: item.purchaseNo
        ?: ""

/**
 * Trims first and returns null for empty input, so callers can chain firstNotNullOfOrNull.
 */
internal fun normalizeAvatarUrl(raw: String?): String? {
    val value = raw?.trim().orEmpty()
    if (value.isEmpty()) return null
    return when {
        value.startsWith("//") -> "https:$value"
        else -> value
    }
}

/**
 * Only -10 maps to Invalid. Every other value, including null, counts as Quoted.
 */
internal fun mapLegacyQuoteStatus(planStatus: Int?): IMQuoteStatus = when (planStatus) {
    -10 -> IMQuoteStatus.Invalid
    else -> IMQuoteStatus.Quoted
}

/**
 * Gives "" for a null price. For example, 1234500 cents gives "含税/费 总计¥12,345".
 */
internal fun buildTaxTotalText(priceInCent: Int?): String {
    val totalText = formatHeaderPrice(priceInCent = priceInCent)
    if (totalText.isBlank()) return ""
    return "含税/费 总计¥$totalText"
}

/**
 * Matches case-insensitively, so "select_pay" works too. Any unknown string hides the action.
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
    // finalAmount wins over priceDiffTotal. With neither present, the action falls back to
    // SelectOnly without a difference.
    val amount = finalAmount ?: priceDiffTotal ?: return IMTopCardAction.SelectOnly
    // The sign is dropped because isRefund carries the direction. For example, -5000 cents
    // displays as "50".
    val diffText = formatHeaderPrice(abs(amount))
    if (diffText.isBlank()) return IMTopCardAction.SelectOnly
    return IMTopCardAction.SelectWithDiff(diffText, isRefund)
}

internal fun resolveSegmentFields(item: QuotatePlanItem): List<ServiceSegmentFields> {
    // An item without purchase sub-items contributes exactly one segment, built from its own
    // fields.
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
            // The space is added only when a date precedes the city or product.
            if (isNotEmpty()) append(' ')
            if (city.isNotEmpty()) append(city)
            if (product.isNotEmpty()) {
                // The dot appears only when both city and product are present. Sheet style puts a
                // space before it.
                if (city.isNotEmpty()) append(dot)
                append(product)
            }
        }
    }
}

// Whole yuan part only, grouped by thousands with commas.
internal fun formatHeaderPrice(priceInCent: Int?): String {
    // Integer division drops the fen. For example, 1234567 cents becomes 12345, which is reversed,
    // chunked by 3 and reversed back to "12,345".
    if (priceInCent == null) return ""
    return (priceInCent / 100)
        .toString()
        .reversed()
        .chunked(3)
        .joinToString(",")
        .reversed()
}

/**
 * A null price shows as "0". For example, 12000 gives "120", 12050 gives "120.50" and 12005 gives
 * "120.05", because the fen part is padded to two digits.
 */
internal fun formatCardPrice(priceInCent: Int?): String {
    val value = priceInCent ?: 0
    val yuan = value / 100
    val fen = value % 100
    return if (fen == 0) yuan.toString() else "$yuan.${fen.toString().padStart(2, '0')}"
}

/**
 * When one end is missing, the other end fills both sides, so only a start of month 5, day 1 gives
 * "5.1-5.1".
 */
private fun formatCardDateRange(startText: String?, endText: String?): String {
    val start = startText.toMonthDay()
    val end = endText.toMonthDay()
    return when {
        start.isEmpty() && end.isEmpty() -> ""
        start.isEmpty() -> "$end-$end"
        end.isEmpty() -> "$start-$start"
        else -> "$start-$end"
    }
}

/**
 * Same fallback rules as the card range, but with the zero-padded Chinese month-day form.
 */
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

/**
 * No zero padding, so month 5, day 1 gives "5.1".
 */
private fun String?.toMonthDay(): String {
    val (month, day) = dateParts() ?: return ""
    return "$month.$day"
}

private fun String?.toMonthDayChinese(): String {
    val (month, day) = dateParts() ?: return ""
    // Both parts are padded to two digits, so month 5, day 1 gives "05月01日".
    return "${month.toString().padStart(2, '0')}月${day.toString().padStart(2, '0')}日"
}

// Reads month and day from a "yyyy-MM-dd" or "yyyy/MM/dd" prefix.
private fun String?.dateParts(): Pair<Int, Int>? {
    // Only the first 10 characters are read, so any time suffix is ignored, and slashes are
    // normalised to dashes.
    val value = this.orEmpty().trim().take(10).replace('/', '-')
    val parts = value.split('-')
    if (parts.size != 3) return null
    // Both parts must parse as integers, otherwise the date is treated as missing. There is no
    // range check, so a month of 13 passes through.
    val month = parts[1].toIntOrNull() ?: return null
    val day = parts[2].toIntOrNull() ?: return null
    return month to day
}
