package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.foundation.layout.requiredSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

import capp.shared.generated.resources.Barlow_SemiBold
import capp.shared.generated.resources.Res
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.tripplan.model.CarPriceItem
import cn.dalneza.kmp.tripplan.model.CarPriceList
import cn.dalneza.kmp.tripplan.model.PriceModel
import cn.dalneza.kmp.tripplan.model.PriceUnit
import cn.dalneza.kmp.tripplan.model.ProviderMoreServiceVo
import cn.dalneza.kmp.tripplan.model.priceUnitDisplayMap

import coil3.compose.AsyncImage

import org.jetbrains.compose.resources.Font

import kotlin.math.roundToLong

/** 车辆行需求描述 */
private fun ProviderMoreServiceVo.requirementDisplayDesc(): String {
    // Child seats are checked before the price-model branches, so a child seat never shows the
    // provider or free text. The fixed 150 text is used when the seat is not platform priced or
    // has no positive price.
    if (isChildSeatService()) {
        val salePrice = priceAdditionalChannel ?: priceAdditional
        return if (priceModel == PriceModel.PLATFORM && salePrice != null && salePrice > 0L) {
            "首个免费，额外增加${salePrice.formatCentsWithoutSymbol()}元/${priceUnit?.let { priceUnitDisplayMap[it] }.orEmpty()}"
        } else {
            "首个免费，额外增加150元/个"
        }
    }
    return when {
        priceModel == PriceModel.PROVIDER -> "由可提供的向导报价"
        priceModel == PriceModel.FREE -> "免费"
        priceModel == PriceModel.PLATFORM && (priceAdditionalChannel ?: 0L) > 0L ->
            "${(priceAdditionalChannel ?: 0L).formatCentsWithoutSymbol()}元/${priceUnit?.let { priceUnitDisplayMap[it] }.orEmpty()}"
        else -> serviceDisplayDesc.orEmpty()
    }
}

/** 车辆行各项目总价 */
private fun ProviderMoreServiceVo.selectCarRequirementTotalPrice(travelDays: Int): Long {
    // Only platform-priced items add to the total. Three child seats at 15000 charge for two,
    // which is 30000.
    if (priceModel != PriceModel.PLATFORM) return 0L
    val basePrice = priceAdditionalChannel ?: priceAdditional ?: 0L
    // The first child seat is free, so it is not charged
    val count = (nums ?: 0).coerceAtLeast(0).let { total ->
        if (isChildSeatService()) (total - 1).coerceAtLeast(0) else total
    }
    return when (priceUnit) {
        // Per-piece-per-day items count at least one day.
        PriceUnit.PIECE_DAY -> basePrice * count * travelDays.coerceAtLeast(1)
        else -> basePrice * count
    }
}

/** 车辆行总价 */
private fun calculateRequirementTotalPrice(
    basePrice: Long,
    services: List<ProviderMoreServiceVo>,
    travelDays: Int
): Long {
    val itemsTotal = selectedRequirementServices(services)
        .sumOf { it.selectCarRequirementTotalPrice(travelDays) }
    // The sum is clamped so a negative base price never shows below zero.
    return (basePrice + itemsTotal).coerceAtLeast(0L)
}

/**
 * A blank classification falls back to the service group, and the text is trimmed before matching.
 */
private fun ProviderMoreServiceVo.isFreeRequirementService(): Boolean =
    priceModel == PriceModel.FREE ||
        (classification ?: serviceGroup).orEmpty().trim() in setOf("标准服务", "免费升级")

/** 车子唯一 key */
internal fun CarPriceItem.carUniqueKey(): String =
    onlyId.takeIf { it.isNotBlank() } ?: carId?.toString() ?: "${carModelId}-${carModelSort}-${carModelName}"

private fun carNavTabs(): List<CarNavTab> = listOf(
    CarNavTab("all", "全部"),
    CarNavTab("value", "性价比", "性价比"),
    CarNavTab("large", "中大型车", "中大型车"),
    CarNavTab("recommend", "推荐", "轻松舒适")
)

private fun carTabAnchorIndexes(groups: List<CarPriceList>): List<Int> {
    return carNavTabs().map { tab ->
        if (tab.key == "all") return@map 0
        val groupIndex = groups.indexOfFirst { group ->
            group.classificationTag == tab.anchorTag
        }
        // A tab with no matching group anchors to the top of the list.
        if (groupIndex < 0) return@map 0
        // Each preceding group takes its cars plus two extra list items
        groups.take(groupIndex).sumOf { group ->
            group.carPriceList.size + 2
        }
    }
}

/** 滚动位置映射 tab */
internal fun carTabIndexForListItem(firstVisibleItemIndex: Int, anchorIndexes: List<Int>): Int {
    // Tabs whose anchor is 0, other than the first, have no matching group and are skipped. The
    // tab chosen is the last one whose anchor is at or before the first visible item.
    if (firstVisibleItemIndex <= 0) return 0
    return anchorIndexes
        .mapIndexedNotNull { index, anchorIndex ->
            if (index == 0 || anchorIndex > 0) index to anchorIndex else null
        }
        .lastOrNull { (_, anchorIndex) -> anchorIndex <= firstVisibleItemIndex }
        ?.first
        ?: 0
}

/**
 * The fallback title numbers groups starting from 1.
 */
private fun renderGroupTitle(group: CarPriceList, index: Int): String =
    group.classification?.takeIf { it.isNotBlank() }
        ?: group.classificationTag?.takeIf { it.isNotBlank() }
        ?: "车型${index + 1}"

@Composable
private fun travelPriceFontFamily(weight: FontWeight = FontWeight.SemiBold): FontFamily = FontFamily(
    Font(
        Res.font.Barlow_SemiBold,
        weight = weight
    )
)

@Composable
fun TravelOrderSelectionCheckbox(
    selected: Boolean,
    modifier: Modifier = Modifier,
    contentDescription: String? = null
) {
    AsyncImage(
        model = if (selected) {
            "https://assets.example/select-radio-icons/select-radio-checked.svg"
        } else {
            "https://assets.example/select-radio-icons/select-radio-unchecked.svg"
        },
        contentDescription = contentDescription,
        modifier = modifier.requiredSize(40.hdp),
        contentScale = ContentScale.Fit
    )
}

/** 分转元(¥) */
private fun Long.formatCents(): String =
    "\u00a5${formatCentsWithoutSymbol()}"

/**
 * Negative amounts show as 0. 123456789 cents gives "1,234,567.89" and 15000 gives "150", because
 * whole yuan drop the decimal part.
 */
private fun Long.formatCentsWithoutSymbol(): String {
    val safeCents = coerceAtLeast(0L)
    val yuanPart = safeCents / 100
    val centPart = safeCents % 100
    val yuanText = yuanPart.toString()
        .reversed()
        .chunked(3)
        .joinToString(",")
        .reversed()
    return if (centPart == 0L) yuanText else "$yuanText.${centPart.toString().padStart(2, '0')}"
}

fun formatCarItemAverageCents(totalCents: Long, dayCount: Int): String {
    val safeTotalCents = totalCents.coerceAtLeast(0L)
    val safeDayCount = dayCount.coerceAtLeast(1)
    // The day count is clamped to at least 1, so zero or negative days never divide by zero. 10000
    // cents over 3 days is 3333.33, which rounds to 3333 and shows as "33.33".
    val averageCents = (safeTotalCents.toDouble() / safeDayCount).roundToLong()
    return averageCents.formatCentsWithoutSymbol()
}

/**
 * This truncates rather than rounds and keeps the thousands commas, so "33.99" becomes "33".
 */
fun formatCarItemAverageWholeYuan(totalCents: Long, dayCount: Int): String =
    formatCarItemAverageCents(totalCents, dayCount).substringBefore('.')

/**
 * Sample requirement services for previews.
 */
private fun previewRequirementServices(): List<ProviderMoreServiceVo> = listOf(
    ProviderMoreServiceVo(
        serviceTitle = "车辆标题",
        serviceDisplayDesc = "向导将视情况尽力满足、不同地区可能存在差异"
    ),
    ProviderMoreServiceVo(
        id = 1L,
        itemId = 1001L,
        serviceName = "中文司机",
        priceModel = PriceModel.FREE,
        priceUnit = PriceUnit.TRIP,
        serviceDisplayDesc = "免费"
    ),
    ProviderMoreServiceVo(
        id = 2L,
        itemId = 1002L,
        serviceName = "儿童座椅",
        priceAdditionalChannel = 15000L,
        priceModel = PriceModel.PLATFORM,
        priceUnit = PriceUnit.PIECE,
        serviceDisplayDesc = "首个免费，额外增加150元/个"
    ),
    ProviderMoreServiceVo(
        id = 3L,
        itemId = 1003L,
        serviceName = "运营车辆",
        priceAdditionalChannel = 8000L,
        priceModel = PriceModel.PLATFORM,
        priceUnit = PriceUnit.DAY,
        serviceDisplayDesc = "80元/天"
    ),
    ProviderMoreServiceVo(
        id = 4L,
        itemId = 1004L,
        serviceName = "举牌接机",
        priceModel = PriceModel.PROVIDER,
        priceUnit = PriceUnit.TIMES,
        serviceDisplayDesc = "由可提供的向导报价"
    )
)
