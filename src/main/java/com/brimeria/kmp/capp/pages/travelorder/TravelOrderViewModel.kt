package com.brimeria.kmp.capp.pages.travelorder

import cn.dalneza.kmp.data.request.RequestTravelOrderRefundPolicy
import cn.dalneza.kmp.data.request.RequestTravelOrderRefundPolicyDetail
import cn.dalneza.kmp.tripplan.facade.KmpTripStoreState
import cn.dalneza.kmp.tripplan.model.AirportInfo
import cn.dalneza.kmp.tripplan.model.CarType
import cn.dalneza.kmp.tripplan.model.PoiDraft
import cn.dalneza.kmp.tripplan.model.PoiMarkType
import cn.dalneza.kmp.tripplan.model.TripPlanRouteDayPoiVo
import cn.dalneza.kmp.tripplan.util.Ids

import com.brimeria.kmp.capp.pages.travelorder.components.TravelOrderFlowDirection
import com.brimeria.kmp.capp.pages.travelorder.components.TravelOrderFlowStep

private const val DEFAULT_ADVISOR_CONTACT_CITY_ID = 217
private const val DEFAULT_ADVISOR_CONTACT_CITY_NAME = "东京"
const val DEFAULT_MORE_REQUIREMENTS_TEXT =
    "这次旅行我们希望整体节奏不要太赶，每天2-3个核心景点就够了。希望向导对沿途的历史文化比较了解，能边走边讲些有趣的故事。车上希望空间宽敞一点，后备车厢能放下我们三个24寸行李箱和两个背包。"
private const val DEFAULT_REFUND_POLICY_CITY_ID = 217L

/**
 * Returns null when there is no current trip, when changeTravelInfo is set, when there are no
 * days, or when the first day's date is blank.
 */
fun KmpTripStoreState.toRefundPolicyRequest(): RequestTravelOrderRefundPolicy? {
    val trip = currentTrip ?: return null
    if (trip.changeTravelInfo != null) {
        return null
    }
    val firstDay = trip.days.firstOrNull() ?: return null
    val startDate = firstDay.localDate?.takeIf(String::isNotBlank) ?: return null
    // A blank or missing last date falls back to the start date, so a one-day trip books until
    // that day's end.
    val endDate = trip.days.lastOrNull()?.localDate?.takeIf(String::isNotBlank) ?: startDate
    // Takes the first quote id of the first option that has any car price.
    val quoteInfo = quote.responseQuoteList
        .asSequence()
        .mapNotNull { option -> option.carPriceList.firstOrNull() }
        .firstOrNull()
        ?.quoteIds
        ?.firstOrNull()
    val firstPoi = firstDay.poiList.firstOrNull()
    // Non-positive ids count as missing: quote city, then first POI city, then the default city.
    val cityId = quoteInfo?.quoteCityId?.takeIf { it > 0L }
        ?: firstPoi?.poiRefCityId?.takeIf { it > 0L }
        ?: DEFAULT_REFUND_POLICY_CITY_ID
    // Without a positive id from any source, zero is sent.
    val countryId = quoteInfo?.countryId?.takeIf { it > 0L }
        ?: quoteInfo?.quoteCountryId?.takeIf { it > 0L }
        ?: firstPoi?.countryId?.takeIf { it > 0L }
        ?: 0L
    // Service start reuses the booking start time.
    val bookStartTime = "$startDate ${firstDay.dateTime.toRefundPolicyTime()}"

    return RequestTravelOrderRefundPolicy(
        countryId = countryId,
        cityId = cityId,
        productInfoDTOList = trip.days.map { day ->
            val (productId, productName) = day.carType.refundPolicyProductInfo()
            RequestTravelOrderRefundPolicyDetail(
                cityId = cityId,
                productId = productId,
                productName = productName,
                startTime = "${day.localDate} ${day.dateTime.toRefundPolicyTime()}",
            )
        },
        bookEndTime = "$endDate 23:59:59",
        bookStartTime = bookStartTime,
        serviceStartTime = bookStartTime,
    )
}

/**
 * Blank becomes "09:00:00" and "14:30" becomes "14:30:00"; any other length passes through
 * unchanged.
 */
private fun String.toRefundPolicyTime(): String {
    val normalized = ifBlank { "09:00" }
    return if (normalized.length == 5) "$normalized:00" else normalized
}

private fun CarType.refundPolicyProductInfo(): Pair<Int, String> = when (this) {
    CarType.PICKUP -> 1 to "接机"
    CarType.TRANSFER -> 2 to "送机"
    CarType.PERUSE -> 3 to "单次接送"
    CarType.PICKUP_POINTS -> 15 to "接送站"
    CarType.CAR -> 4 to "包车"
}

fun AirportInfo.toDropOffAirportDraft(targetPoi: TripPlanRouteDayPoiVo): PoiDraft =
    PoiDraft(
        cityId = cityId,
        cityName = cityName,
        countryId = countryId,
        countryName = countryName,
        locationId = airportId.toString(),
        poiType = targetPoi.poiType,
        poiName = name.ifBlank { airportName },
        location = location,
        poiMarkType = PoiMarkType.DROP_OFF_DESTINATION,
        poiUid = Ids.generateId(),
        isNeedCar = true,
    )

internal fun TravelOrderFlowStep.directionTo(next: TravelOrderFlowStep): TravelOrderFlowDirection {
    val currentIndex = flowOrder()
    val nextIndex = next.flowOrder()
    // An equal order counts as Forward, except the back handoff, which is always Backward even
    // though it shares order 3.
    return if (nextIndex >= currentIndex && next != TravelOrderFlowStep.SelectServiceBackHandoff) {
        TravelOrderFlowDirection.Forward
    } else {
        TravelOrderFlowDirection.Backward
    }
}

private fun TravelOrderFlowStep.flowOrder(): Int = when (this) {
    TravelOrderFlowStep.WantService -> 0
    TravelOrderFlowStep.Trip -> 1
    TravelOrderFlowStep.SelectCar -> 2
    TravelOrderFlowStep.SelectServiceHandoff,
    TravelOrderFlowStep.SelectServiceBackHandoff,
    -> 3
    TravelOrderFlowStep.SelectService -> 4
}
