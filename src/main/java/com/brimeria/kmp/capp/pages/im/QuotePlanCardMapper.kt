package com.brimeria.kmp.capp.pages.im

import cn.dalneza.kmp.data.bean.QuotatePlanGuideGroup
import cn.dalneza.kmp.data.bean.QuotatePlanItem
import cn.dalneza.kmp.data.bean.QuotatePlanSummary

object QuotePlanCardMapper {
    fun mapSummary(response: QuotatePlanSummary): IMTopCardUiState {
        val quoteCards = buildQuoteCards(response)

        // Returns the hidden default state only when there are no cards and no total. A summary
        // with just a total still shows the card.
        if (quoteCards.isEmpty() && response.priceQuoteTotal == null) {
            return IMTopCardUiState()
        }

        val selectAction = mapSelectAction(response)
        val guideServiceText = resolveServiceTag(
            guideServicetext = response.guideServicetext,
            providerCount = quoteCards.size
        )

        return IMTopCardUiState(
            visible = true,
            headerPrice = formatHeaderPrice(response.priceQuoteTotal),
            guideServicetext = guideServiceText,
            showGuideServicetext = isFilledServiceTag(guideServiceText, quoteCards.size),
            isExpired = selectAction is IMTopCardAction.Expired,
            priceChannelTotal = buildTaxTotalText(response.priceChannelTotal),
            selectAction = selectAction,
            quoteCards = quoteCards,
            orderTravelNo = response.orderTravelNo?.takeIf { it.isNotBlank() }.orEmpty(),
            planNo = response.planNo?.takeIf { it.isNotBlank() }.orEmpty()
        )
    }

    fun buildQuoteCards(response: QuotatePlanSummary): List<IMQuoteCardItem> {
        // A non-empty guideGroupList takes precedence. itemList and planStatus are then ignored
        // entirely.
        if (response.guideGroupList.isNotEmpty()) {
            // Groups without groupIndex sort last. The sort is stable, so ties keep their input
            // order.
            return response.guideGroupList
                .sortedBy { it.groupIndex ?: Int.MAX_VALUE }
                .map { group -> mapGuideGroup(group, response.orderTravelStatus) }
        }

        // One status derived from planStatus is applied to every legacy card.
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
        // Segments without segmentIndex go last, the same way groups do.
        val segments = group.segmentList.sortedBy { it.segmentIndex ?: Int.MAX_VALUE }
        val segmentFields = segments.map(::segmentToFields)
        val cardServiceDateTexts = segmentFields.mapNotNull { f ->
            formatServiceSegment(f, ServiceDateStyle.Card).takeIf { it.isNotBlank() }
        }
        val sheetServiceDateTexts = segmentFields.mapNotNull { f ->
            formatServiceSegment(f, ServiceDateStyle.Sheet).takeIf { it.isNotBlank() }
        }
        // Falls back to the group's own text only when no segment formats to a non-blank Card
        // string.
        val serviceSegmentText = cardServiceDateTexts.joinToString("，").ifBlank {
            group.serviceSegmentText?.trim().orEmpty()
        }
        val providerAvatar = resolveGuideGroupAvatar(group, segments)
        // Duplicates are removed, and the first number in segment order becomes purchaseNo.
        val purchaseNos = segments.mapNotNull { it.purchaseNo?.takeIf { pn -> pn.isNotBlank() } }
            .distinct()

        // segmentCount is at least 1, even when a group has no segments.
        return IMQuoteCardItem(
            serviceProviderId = group.serviceProviderId?.takeIf { it.isNotBlank() }.orEmpty(),
            name = group.serviceProviderName?.takeIf { it.isNotBlank() }.orEmpty(),
            quoteStatus = mapGuideQuoteStatus(orderTravelStatus, group.studioServiceQuotesRsp?.quotesStatus),
            segmentCount = segments.size.coerceAtLeast(1),
            priceQuote = "¥${formatCardPrice(resolveGuideGroupQuotePrice(group, segments))}",
            serviceSegmentText = serviceSegmentText,
            serviceDateTexts = sheetServiceDateTexts.ifEmpty {
                serviceSegmentText.takeIf { it.isNotBlank() }?.let { listOf(it) }.orEmpty()
            },
            providerAvatar = providerAvatar,
            purchaseNo = purchaseNos.firstOrNull().orEmpty(),
            purchaseNos = purchaseNos
        )
    }

    private fun resolveGuideGroupAvatar(
        group: QuotatePlanGuideGroup,
        segments: List<QuotatePlanItem>
    ): String {
        // A non-blank group-level avatar wins. Otherwise the first segment whose avatar normalizes
        // to non-null is used.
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
        // Sums only the segment prices that are present. For example, 300, null and 200 give 500.
        // The group quote price is used only when no segment has a price.
        val segmentPriceSum = segments.mapNotNull { it.priceQuote }.takeIf { it.isNotEmpty() }?.sum()
        if (segmentPriceSum != null) return segmentPriceSum

        group.studioServiceQuotesRsp?.quotePrice?.let { return it }

        return segments.firstOrNull()?.priceQuote
    }

    private fun buildQuoteCardsFromItems(
        items: List<QuotatePlanItem>,
        quoteStatus: IMQuoteStatus
    ): List<IMQuoteCardItem> {
        if (items.isEmpty()) return emptyList()

        // groupBy keeps keys in first-appearance order, so cards follow the item order. Groups are
        // never empty.
        return items
            .groupBy(::providerGroupKey)
            .values
            .map { group -> mapProviderGroup(group, quoteStatus) }
    }

    private fun mapProviderGroup(
        group: List<QuotatePlanItem>,
        quoteStatus: IMQuoteStatus
    ): IMQuoteCardItem {
        val sortedGroup = group.sortedBy { it.segmentIndex ?: Int.MAX_VALUE }
        // The card takes its name and fields from the first segment that has a provider name,
        // otherwise from the first sorted segment.
        val primary = sortedGroup.firstOrNull { !it.serviceProviderName.isNullOrBlank() }
            ?: sortedGroup.first()
        // The price is taken from one item, not summed as on the guide-group path.
        val pricePrimary = sortedGroup.firstOrNull { it.priceQuote != null } ?: primary
        val providerAvatar = sortedGroup.firstNotNullOfOrNull { item ->
            normalizeAvatarUrl(item.resolveProviderAvatar())
        }.orEmpty()
        val segmentFields = sortedGroup.flatMap(::resolveSegmentFields)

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
            beginAt = item.serviceStartTimeBeijing,
            endAt = item.serviceEndTimeBeijing,
            cityName = item.cityName,
            productName = item.productTypeName
        )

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
            serviceProviderId = item.serviceProviderId.orEmpty(),
            name = item.serviceProviderName?.takeIf { it.isNotBlank() }.orEmpty(),
            quoteStatus = quoteStatus,
            segmentCount = cardServiceDateTexts.size.coerceAtLeast(1),
            priceQuote = "¥${formatCardPrice(item.priceQuote)}",
            serviceSegmentText = cardServiceDateTexts.joinToString("，"),
            serviceDateTexts = sheetServiceDateTexts,
            providerAvatar = normalizeAvatarUrl(item.resolveProviderAvatar()).orEmpty(),
            purchaseNo = item.purchaseNo?.takeIf { it.isNotBlank() }.orEmpty(),
            purchaseNos = listOfNotNull(item.purchaseNo?.takeIf { pn -> pn.isNotBlank() })
        )
    }
}
