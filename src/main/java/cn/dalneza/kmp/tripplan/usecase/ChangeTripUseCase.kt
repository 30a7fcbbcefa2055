/*
 * Loads an existing travel order for changing: it merges the order detail, the requirement and the
 * purchase detail into a TripPlan that carries a ChangeTravelInfo. It then seeds a KmpTripStore
 * with the plan, the car and personal services, the car model and the luggage before it navigates.
 * The loading indicator shown at the start is hidden in finally, even when an api call throws. The
 * returned result holds the same plan, services and car model that were written to the store.
 */
package cn.dalneza.kmp.tripplan.usecase

import cn.dalneza.kmp.tripplan.api.ChangeTripApi
import cn.dalneza.kmp.tripplan.facade.KmpTripStore
import cn.dalneza.kmp.tripplan.mapper.OrderDailyTripMapper
import cn.dalneza.kmp.tripplan.mapper.convertToCarModelData
import cn.dalneza.kmp.tripplan.mapper.convertToServiceDataList
import cn.dalneza.kmp.tripplan.mapper.findMaxItemInEachType
import cn.dalneza.kmp.tripplan.model.ChangeTravelInfo
import cn.dalneza.kmp.tripplan.model.ChangeTripResult
import cn.dalneza.kmp.tripplan.model.LuggageItem
import cn.dalneza.kmp.tripplan.model.PersonOfLuggage
import cn.dalneza.kmp.tripplan.model.PriceAdditionalType
import cn.dalneza.kmp.tripplan.model.ResourceDetail
import cn.dalneza.kmp.tripplan.model.TripPlan
import cn.dalneza.kmp.tripplan.platform.TripPlatformBridge
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * 变更行程编排。
 *
 * 顺序：
 * 1. loading
 * 2. 串行拉 orderDetail → orderRequirement → purchaseDetail
 *    （orderDetail / orderRequirement 用 orderTravelNo，purchaseDetail 用 purchaseNo）。
 * 3. 合并态：[ChangeTravelInfo]
 * 4. [OrderDailyTripMapper.generateCarDays] → Day/POI 列表
 * 5. 有行程日时初始化 Trip plan
 * 6. [findMaxItemInEachType] → 服务/车辆；写入 store（服务、车辆、行李）
 * 7. `navigateTo(navigateUrl)`
 * 8. finally `hideLoading`
 */
class ChangeTripUseCase(
    private val api: ChangeTripApi,
    private val bridge: TripPlatformBridge,
) {
    companion object {
        /**
         * Target page used when the caller passes no navigateUrl.
         */
        const val DEFAULT_TRIP_HOME_URL = "/pagesTravelOrder/pages/tripHome/index"
    }

    suspend fun changeTripInfo(
        orderTravelNo: String,
        changeNo: String? = null,
        purchaseNo: String? = null,
        store: KmpTripStore,
        navigateUrl: String = DEFAULT_TRIP_HOME_URL,
    ): ChangeTripResult {
        // Shown before the first network call; because hideLoading runs in finally, a throw from
        // any api call still clears it.
        bridge.showLoading("加载行程中")
        try {
            val orderDetail = api.getOrderDetail(orderTravelNo)
            val requirement = api.getOrderRequirement(orderTravelNo)
            val purchaseDetail = api.getPurchaseDetail(purchaseNo)

            // Only the first resource detail is used; an empty list falls back to a default
            // ResourceDetail, so the passenger counts and luggage come from its defaults instead
            // of failing.
            val resourceDetail = purchaseDetail.resourceDetailList.firstOrNull()
                ?: ResourceDetail()
            // Titled once and reused for both the JSON in ChangeTravelInfo and the luggage written
            // to the store, so both carry identical titles.
            val luggageInfo = resourceDetail.contactLuggageInfoList.withTitle()
            // Only the first requirement whose reqType is "CUSTOM" supplies customText; if there
            // is none, the value is null.
            val summary = requirement.userRequirementsList
                .firstOrNull { it.reqType == "CUSTOM" }
                ?.customText

            val info = ChangeTravelInfo(
                orderTravelNo = purchaseDetail.orderTravelNo.ifBlank { orderTravelNo },
                purchaseNo = purchaseDetail.providerInfo.purchaseNo.ifBlank { purchaseNo ?: "" },
                studioId = purchaseDetail.providerInfo.studioId,
                adult = resourceDetail.adult,
                child = resourceDetail.child,
                old = resourceDetail.old,
                luggageSize = luggageInfo.toJsonArray(),
                changeNo = changeNo,
                customText = summary,
            )

            // Each flight lookup keeps only the first search hit, or null. The generated days are
            // then renumbered from 1, and poiSize is set from each POI list; for example, three
            // days get dayIndex 1, 2 and 3.
            val tripDays = OrderDailyTripMapper.generateCarDays(
                dailyList = purchaseDetail.dailyList,
                travelNo = orderDetail.orderTravel.travelNo,
                flightInfoProvider = { flightNo, date ->
                    api.searchFlightNo(flightNo, date).firstOrNull()
                },
            )
                .mapIndexed { index, day -> day.copy(dayIndex = index + 1, poiSize = day.poiList.size) }
                .toMutableList()

            val basePlan = TripPlan(
                tripId = orderDetail.orderTravel.travelNo.ifBlank { orderTravelNo },
                name = orderDetail.orderTravel.travelName,
                days = tripDays,
                changeTravelInfo = info,
            )

            // With no days the plan is not initialised in the store, but the service, car and
            // luggage writes below still run and basePlan is still returned.
            if (tripDays.isNotEmpty()) {
                store.actions.initTokyoTrip(basePlan, true)
            }

            // findMaxItemInEachType 输入 confirmDetailList
            val picked = findMaxItemInEachType(orderDetail.confirmDetailList)
            // Every picked item lands in exactly one list: CAR items go here, and every other
            // usage type goes to personalServices.
            val carServices = convertToServiceDataList(
                picked.filter { it.priceAdditionalUsageType == PriceAdditionalType.CAR },
            )
            val personalServices = convertToServiceDataList(
                picked.filter { it.priceAdditionalUsageType != PriceAdditionalType.CAR },
            )
            val carModel = convertToCarModelData(purchaseDetail.providerInfo.studioCarInfoRsp)

            // All store writes finish before navigation, so the target page reads a populated
            // store; an earlier throw skips navigation entirely.
            store.actions.selectCarServiceFn(carServices)
            store.actions.selectPersonalServiceFn(personalServices)
            store.actions.selectCarFn(carModel)
            store.actions.updateLuggage(
                PersonOfLuggage(
                    adult = resourceDetail.adult,
                    child = resourceDetail.child,
                    old = resourceDetail.old,
                    contactLuggageInfoListNew = luggageInfo,
                ),
            )

            bridge.navigateTo(navigateUrl)
            return ChangeTripResult(basePlan, carServices, personalServices, carModel)
        } finally {
            bridge.hideLoading()
        }
    }

    private fun List<LuggageItem>.withTitle(): List<LuggageItem> = map {
        // A blank title becomes the size followed by the "寸行李" suffix; for example, size 24 yields
        // "24寸行李".
        it.copy(title = it.title.ifBlank { "${it.size}寸行李" })
    }

    /**
     * Each item becomes one object with the keys luggageNum, size and title, in list order.
     */
    private fun List<LuggageItem>.toJsonArray(): JsonArray = buildJsonArray {
        this@toJsonArray.forEach { item ->
            add(
                buildJsonObject {
                    put("luggageNum", item.luggageNum)
                    put("size", item.size)
                    put("title", item.title)
                },
            )
        }
    }
}
