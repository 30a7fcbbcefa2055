package cn.dalneza.kmp.tripplan.mapper

import cn.dalneza.kmp.tripplan.model.CarPriceItem
import cn.dalneza.kmp.tripplan.model.ConfirmAdditionalItem
import cn.dalneza.kmp.tripplan.model.OrderWithAdditionals
import cn.dalneza.kmp.tripplan.model.ProviderMoreServiceVo
import cn.dalneza.kmp.tripplan.model.StudioCarInfoRsp

fun convertToServiceData(sourceData: ConfirmAdditionalItem) = ProviderMoreServiceVo(
    source = "默认",
    decompositionDiffPrice = 0,
    uniqKey = "",
    priceDisplayDesc = "",
    additionalTypeName = sourceData.additionalTypeName,
    confirmAdditionalRspDetailList = sourceData.confirmAdditionalRspDetailList,
    num = sourceData.additionalNum,
    grandParentAdditionalTypeName = "",
    currencyCode = "",
    feeIncludeType = "",
    providerValID = 3,
    originalCurrencyActual = 1,
    originalCurrencyChannel = 1,
    orderConfirm = 0,
    additionalNo = sourceData.additionalNo,
    priceActual = sourceData.priceActual,
    priceAdditionalUsageType = sourceData.priceAdditionalUsageType,
    priceAdditionalUsageTypeName = sourceData.priceAdditionalUsageType?.name,
    priceModel = sourceData.priceModel,
    priceChannel = sourceData.priceChannel,
    priceUnit = sourceData.priceUnit,
    serviceDisplayDesc = sourceData.serviceDisplayDesc,
    isProviderMoreService = true,
    additionalType = sourceData.additionalType,
    description = "",
    children = emptyList(),
    serviceTag = sourceData.serviceTag,
    icon = sourceData.icon,
    priceDisplayDescNew = ""
)

fun convertToServiceDataList(sourceDataList: List<ConfirmAdditionalItem>): List<ProviderMoreServiceVo> {
    return sourceDataList.map { convertToServiceData(it) }
}

fun convertToCarModelData(studioCarInfoRsp: StudioCarInfoRsp?): CarPriceItem {
    return CarPriceItem(
        carId = studioCarInfoRsp?.carId ?: 0L,
        carSeatNum = studioCarInfoRsp?.carSeatNum ?: 0,
        carGuestNum = studioCarInfoRsp?.carGuestNum ?: 0,
        carLuggageNum = studioCarInfoRsp?.carLuggageNum ?: 0,
        carModelId = studioCarInfoRsp?.carModelId ?: 0L,
        carModel = studioCarInfoRsp?.carModel ?: "",
        specificationId = "${studioCarInfoRsp?.carModelId ?: 0L}-${studioCarInfoRsp?.carId ?: 0L}",
    )
}

/**
 * 按附加项类型分组，每组取数量最大的一条；按天计价的附加项数量按订单天数折算。
 */
fun findMaxItemInEachType(orders: List<OrderWithAdditionals>, totalDayOverride: Int = -1): List<ConfirmAdditionalItem> {
    val validDayByOrderNo = orders.associate { order ->
        val day = if (totalDayOverride != -1) totalDayOverride else order.totalDay
        // An override other than -1 replaces every order's totalDay. Zero or negative days become
        // 1.
        order.orderConfirmNo to if (day > 0) day else 1
    }

    // LinkedHashMap keeps the result groups in the order their types first appear.
    val byType = LinkedHashMap<String, MutableList<ConfirmAdditionalItem>>()
    orders.flatMap { it.confirmAdditionalRsp }.forEach { item ->
        val key = item.additionalTypeName
        byType.getOrPut(key) { ArrayList() }.add(item)
    }

    // maxBy cannot throw here because every group holds at least one item.
    return byType.values.map { items ->
        val sample = items.firstOrNull()
        val unit = sample?.priceUnit?.name
        // Only the first item's unit decides the rule for the whole group.
        if (sample != null && unit != null && unit.contains("_DAY")) {
            val maxByNum = items.maxBy { it.additionalNum }
            // Days come from the order that owns the largest item. An unknown order counts as one
            // day.
            val day = validDayByOrderNo[maxByNum.orderConfirmNo] ?: 1
            // Per-day quantities are divided by the order's days: 6 over 3 days shows 2. Integer
            // division makes 7 show 2 as well.
            val shownNum = if (day > 0) maxByNum.additionalNum / day else maxByNum.additionalNum
            maxByNum.copy(additionalNum = shownNum)
        } else {
            items.maxBy { it.additionalNum }
        }
    }
}
