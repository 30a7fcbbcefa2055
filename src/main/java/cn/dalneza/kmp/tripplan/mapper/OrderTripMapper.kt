/*
 * Turns confirmed order data into display models. Confirmed add-on items become service entries
 * that are already checked. A car response that may be null becomes a car price item.
 * findMaxItemInEachType merges the add-ons of several orders into one item per type name.
 */
package cn.dalneza.kmp.tripplan.mapper

import cn.dalneza.kmp.tripplan.model.CarPriceItem
import cn.dalneza.kmp.tripplan.model.ConfirmAdditionalItem
import cn.dalneza.kmp.tripplan.model.OrderWithAdditionals
import cn.dalneza.kmp.tripplan.model.ProviderMoreServiceVo
import cn.dalneza.kmp.tripplan.model.StudioCarInfoRsp

fun convertToServiceData(sourceData: ConfirmAdditionalItem) = ProviderMoreServiceVo(
    guideServiceName = sourceData.additionalTypeName,
    serviceAddItemVOList = sourceData.confirmAdditionalRspDetailList,
    nums = sourceData.additionalNum,
    id = sourceData.additionalNo,
    priceAdditional = sourceData.priceActual,
    priceAdditionalUsageType = sourceData.priceAdditionalUsageType,
    priceModel = sourceData.priceModel,
    priceAdditionalChannel = sourceData.priceChannel,
    priceUnit = sourceData.priceUnit,
    serviceDisplayDesc = sourceData.serviceDisplayDesc,
    checked = true,
    guideServiceId = sourceData.additionalType,
    sonMoreService = emptyList(),
    serviceTag = sourceData.serviceTag,
    icon = sourceData.icon,
)

fun convertToServiceDataList(sourceDataList: List<ConfirmAdditionalItem>): List<ProviderMoreServiceVo> {
    return sourceDataList.map { convertToServiceData(it) }
}

/**
 * A null response gives ids and counts of 0 and an onlyId of "0-0".
 */
fun convertToCarModelData(studioCarInfoRsp: StudioCarInfoRsp?): CarPriceItem {
    return CarPriceItem(
        carId = studioCarInfoRsp?.carId ?: 0L,
        seatNum = studioCarInfoRsp?.carSeatNum ?: 0,
        capOfPerson = studioCarInfoRsp?.carGuestNum ?: 0,
        capOfLuggage = studioCarInfoRsp?.carLuggageNum ?: 0,
        carModelId = studioCarInfoRsp?.carModelId ?: 0L,
        carModelName = studioCarInfoRsp?.carModel ?: "",
        onlyId = "${studioCarInfoRsp?.carModelId ?: 0L}-${studioCarInfoRsp?.carId ?: 0L}",
    )
}

/**
 * 按附加项类型分组，每组取数量最大的一条；按天计价的附加项数量按订单天数折算。
 */
fun findMaxItemInEachType(orders: List<OrderWithAdditionals>, totalDayOverride: Int = -1): List<ConfirmAdditionalItem> {
    // The override replaces every order's totalDay unless it is -1, and a result of 0 or less
    // becomes 1; if two orders share a number, the later one wins.
    val validDayByOrderNo = orders.associate { order ->
        val day = if (totalDayOverride != -1) totalDayOverride else order.totalDay
        order.orderConfirmNo to if (day > 0) day else 1
    }

    // LinkedHashMap keeps the types in the order they first appear, so the result follows that
    // order.
    val byType = LinkedHashMap<String, MutableList<ConfirmAdditionalItem>>()
    orders.flatMap { it.confirmAdditionalRsp }.forEach { item ->
        val key = item.additionalTypeName
        byType.getOrPut(key) { ArrayList() }.add(item)
    }

    return byType.values.map { items ->
        val sample = items.firstOrNull()
        val unit = sample?.priceUnit?.name
        // Only the first item's priceUnit decides whether the group is priced per day.
        if (sample != null && unit != null && unit.contains("_DAY")) {
            // On a tie, maxBy keeps the first item; groups are never empty.
            val maxByNum = items.maxBy { it.additionalNum }
            val day = validDayByOrderNo[maxByNum.orderConfirmNo] ?: 1
            // Integer division of the per-day total, e.g. 6 over 3 days shows 2 and 7 over 3 shows
            // 2.
            val shownNum = if (day > 0) maxByNum.additionalNum / day else maxByNum.additionalNum
            maxByNum.copy(additionalNum = shownNum)
        } else {
            items.maxBy { it.additionalNum }
        }
    }
}
