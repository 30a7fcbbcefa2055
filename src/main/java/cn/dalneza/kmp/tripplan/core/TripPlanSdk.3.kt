package cn.dalneza.kmp.tripplan.core

import cn.dalneza.kmp.tripplan.model.CarType
import cn.dalneza.kmp.tripplan.model.PoiDraft
import cn.dalneza.kmp.tripplan.model.PoiMarkType
import cn.dalneza.kmp.tripplan.model.TripPlan
import cn.dalneza.kmp.tripplan.model.TripPlanDefaults
import cn.dalneza.kmp.tripplan.model.TripPlanRouteDayPoiVo
import cn.dalneza.kmp.tripplan.model.TripPlanRouteDayVo
import cn.dalneza.kmp.tripplan.model.TripPlanSdkConfig
import cn.dalneza.kmp.tripplan.model.toDraft
import cn.dalneza.kmp.tripplan.util.Ids
import cn.dalneza.kmp.tripplan.util.getDayInWeek
import kotlin.time.Clock
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.plus
import kotlinx.datetime.todayIn

class TripPlanSdk(
    private val api: TripPlanApi,
    private val config: TripPlanSdkConfig,
) {

    // === 新增一天 ===

    suspend fun addDay(tripId: String, poiData: PoiDraft? = null, timeStr: String? = null): TripPlan {
        val trip = getTrip(tripId)
        val lastDay = trip.days.lastOrNull()
        val dayIndex = trip.days.size + 1

        // Today's start is the previous day's end, so addDay needs an existing day with an END,
        // PICKUP or DROP_OFF_DESTINATION point and throws otherwise.
        val endPoi = lastDay?.poiList?.find {
            it.markType == PoiMarkType.END || it.markType == PoiMarkType.PICKUP || it.markType == PoiMarkType.DROP_OFF_DESTINATION
        } ?: throw TripPlanError("无法从上一天获取结束点")

        val cityId = poiData?.poiRefCityId ?: endPoi.poiRefCityId
        // -1 is rejected as an invalid city ID.
        if (cityId == -1L) throw TripPlanError("城市 ID 不能为空或无效")

        val serviceTypesByCity = fetchServiceMaxDistanceByCity(cityId)
        val cityInfo = api.getCityInfo(cityId)

        val poiList = mutableListOf<TripPlanRouteDayPoiVo>()

        poiList.add(createPoi(toDraft(endPoi).copy(
            poiId = endPoi.poiId.ifBlank { cityInfo.cityId.toString() },
            poiLocation = endPoi.location,
            cityLocation = cityInfo.location,
            dayPoiIndex = 0,
            markType = PoiMarkType.START,
        )))

        poiData?.let {
            poiList.add(createPoi(poiData.copy(
                dayPoiIndex = 1, markType = PoiMarkType.WAYPOINT,
            )))
        }

        // The END index is 2 after a waypoint and 1 without one, keeping indices contiguous from
        // 0.
        poiList.add(createPoi(PoiDraft(
            poiRefCityId = endPoi.poiRefCityId,
            poiRefCityName = endPoi.poiRefCityName,
            countryId = endPoi.countryId,
            countryName = endPoi.countryName,
            poiType = endPoi.poiType,
            defaultTime = "",
            poiLocation = cityInfo.location,
            dayPoiIndex = if (poiData != null) 2 else 1,
            markType = PoiMarkType.END,
        )))

        // The new day is dated one day after the last day, or today if the last day has no date.
        val localDate = lastDay?.localDate?.let {
            LocalDate.parse(it).plus(1, DateTimeUnit.DAY).toString()
        } ?: Clock.System.todayIn(TimeZone.currentSystemDefault()).toString()

        // Prefer the previous day's service type if the city offers it, otherwise the city's first one
        val carServiceTypeKey = (lastDay?.carServiceType ?: config.defaultCarServiceType).key

        // The chosen service type has its replenish and tax flags cleared. If the city lists none,
        // a copy of the default is used.
        val newDay = TripPlanRouteDayVo(
            dayId = Ids.generateId(),
            localDate = localDate,
            defaultTime = timeStr ?: "09:00",
            dayWeek = getDayInWeek(localDate),
            dayIndex = dayIndex,
            highLight = "第 $dayIndex 天：游览 ${poiData?.poiName ?: endPoi.poiName.ifBlank { "城市" }}",
            poiCount = poiList.size,
            poiList = poiList,
            carType = CarType.CAR,
            carServiceType = (
                    serviceTypesByCity.find { it.key == carServiceTypeKey } ?: serviceTypesByCity.firstOrNull()
            )
                ?.copy(isNeedReplenish = false, isNeedTax = false)
                ?: TripPlanDefaults.defaultCarServiceType.copy(),
            serviceMaxDistance = serviceTypesByCity,
            isExpand = false,
        )

        trip.days.add(newDay)
        recomputeRoute(newDay)
        return trip
    }

    // === 删除指定天数 ===

    fun deleteDay(tripId: String, dayIndex: Int) {
        val trip = getTrip(tripId)
        // At least one day always remains, so first() below cannot fail.
        if (trip.days.size <= 1) throw TripPlanError("行程至少需保留一天")
        if (trip.days.none { it.dayIndex == dayIndex }) {
            throw TripPlanError("行程 $tripId 中不存在第 $dayIndex 天")
        }

        // trip.days is replaced with a new list, not edited in place.
        trip.days = trip.days.filter { it.dayIndex != dayIndex }.toMutableList()

        // Dates are rebuilt from the first remaining day. If days sit on D, D+1 and D+2 and day 2
        // is deleted, the old third day moves to D+1, so no gap is left.
        val currentDate = LocalDate.parse(trip.days.first().localDate)

        trip.days.forEachIndexed { i, day ->
            day.localDate = currentDate.plus(i, DateTimeUnit.DAY).toString()
            day.dayIndex = i + 1
            day.dayWeek = getDayInWeek(day.localDate)
            day.highLight = "第 ${day.dayIndex} 天：游览 ${day.poiList.find { it.markType == PoiMarkType.WAYPOINT }?.poiName ?: "城市"}"
        }
    }

    // === 添加兴趣点 ===

    suspend fun addPoi(tripId: String, dayIndex: Int, poiData: PoiDraft) {
        val day = getDay(tripId, dayIndex)
        val cityId = poiData.poiRefCityId
            ?: day.poiList.firstOrNull()?.poiRefCityId
            ?: config.defaultCity.cityId

        if (cityId == -1L) throw TripPlanError("城市 ID 不能为空或无效")

        val markType = poiData.markType ?: PoiMarkType.WAYPOINT

        val newPoi = createPoi(poiData.copy(
            dayPoiIndex = day.poiList.size,
            markType = markType,
        ))

        day.poiList.add(newPoi)
        // This replaces the day's service list with the one for this POI's city.
        day.serviceMaxDistance = fetchServiceMaxDistanceByCity(cityId)
        // Indices are renumbered before the route is recomputed.
        updatePoiIndices(day)
        recomputeRoute(day)
    }

}
