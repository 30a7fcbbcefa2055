package cn.dalneza.kmp.tripplan.core

import cn.dalneza.kmp.tripplan.model.CarType
import cn.dalneza.kmp.tripplan.model.PoiDraft
import cn.dalneza.kmp.tripplan.model.PoiMarkType
import cn.dalneza.kmp.tripplan.model.PoiType
import cn.dalneza.kmp.tripplan.model.TripPlan
import cn.dalneza.kmp.tripplan.model.TripPlanRouteDayVo
import cn.dalneza.kmp.tripplan.model.TripPlanSdkConfig
import cn.dalneza.kmp.tripplan.util.Ids
import cn.dalneza.kmp.tripplan.util.getDayInWeek
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.plus

class TripPlanSdk(private val config: TripPlanSdkConfig) {

    // -----------------------------------------------------------------------
    // E. 途经点编辑
    // -----------------------------------------------------------------------

    suspend fun addWaypointsLocal(tripId: String, dayIndex: Int, waypoints: List<PoiDraft>) {
        val vo = getDay(tripId, dayIndex)

        // ① 从现有行程取城市元数据（途经点不改变城市）
        // 取第一个有效城市 POI，没有时回退到第一个带有效城市的途经点草稿
        val cityPoi = vo.poiList.firstOrNull { it.poiRefCityId > 0 && it.poiRefCityName.isNotBlank() }
        // A draft's city is used only when no existing POI of the day has a valid city id and
        // name.
        val fallbackCityPoi = waypoints.firstOrNull { it.poiRefCityId != null && it.poiRefCityId > 0 && !it.poiRefCityName.isNullOrBlank() }

        // A city id and name are required, but the country and location below may stay null.
        val poiRefCityId = cityPoi?.poiRefCityId ?: fallbackCityPoi?.poiRefCityId
            ?: throw TripPlanError("城市 ID 不能为空或无效")
        val poiRefCityName = cityPoi?.poiRefCityName?.takeIf { it.isNotBlank() }
            ?: fallbackCityPoi?.poiRefCityName?.takeIf { it.isNotBlank() }
            ?: throw TripPlanError("城市名称不能为空")

        val countryId = cityPoi?.countryId?.takeIf { it > 0 } ?: fallbackCityPoi?.countryId?.takeIf { it > 0 }
        val countryName = cityPoi?.countryName?.takeIf { it.isNotBlank() } ?: fallbackCityPoi?.countryName?.takeIf { it.isNotBlank() }
        val cityLocation = cityPoi?.location?.takeIf { it.isNotBlank() } ?: fallbackCityPoi?.location?.takeIf { it.isNotBlank() }

        // ② 移除已有途经点，新途经点插入在最后一个非途经点之前
        val visibleList = vo.poiList.filter { it.markType != PoiMarkType.WAYPOINT }.toMutableList()
        // New waypoints go before the last kept POI, so the final stop stays last. With 3 kept
        // POIs they start at index 2. With an empty list they start at 0.
        val insertPosition = (visibleList.size - 1).coerceAtLeast(0)

        // ③ 统一城市元数据，注意 markType 必须明确设为 WAYPOINT（覆盖草稿里可能携带的任何 markType）
        val newPois = waypoints.mapIndexed { index, poiData ->
            createPoi(
                poiData.copy(
                    poiRefCityId = poiData.poiRefCityId?.takeIf { it > 0 } ?: poiRefCityId,
                    poiRefCityName = poiData.poiRefCityName?.takeIf { it.isNotBlank() } ?: poiRefCityName,
                    countryId = poiData.countryId?.takeIf { it > 0 } ?: countryId,
                    countryName = poiData.countryName?.takeIf { it.isNotBlank() } ?: countryName,
                    location = poiData.location?.takeIf { it.isNotBlank() } ?: cityLocation,
                    // ✅ 途经点类型覆盖为 WAYPOINT
                    markType = PoiMarkType.WAYPOINT,
                    // ✅ 编号紧接插入位置
                    poiIndex = insertPosition + index,
                )
            )
        }
        // The poiIndex values set in the copies are provisional. updatePoiIndices runs on the
        // whole merged list afterwards.
        visibleList.addAll(insertPosition, newPois)
        vo.poiList = visibleList
        updatePoiIndices(vo)
        vo.loading = true
    }

    /**
     * This recomputes the route for the day as it currently stands, so the local edit must be made
     * first.
     */
    suspend fun addWaypointsRemote(tripId: String, dayIndex: Int) {
        val vo = getDay(tripId, dayIndex)
        recomputeRoute(vo)
    }

    // -----------------------------------------------------------------------
    // I. 导出发布
    // -----------------------------------------------------------------------

    fun exportTrip(tripId: String, resetPoiItemId: Boolean = false): TripPlan {
        // All filtering and renumbering below are applied to copy, which is what is returned.
        val copy = cloneTrip(getTrip(tripId))
        for (vo in copy.days) {
            // 校验包车服务
            if (vo.carServiceType.isInvalid()) {
                // The first invalid day aborts the whole export, so no partial plan is returned.
                throw TripPlanError("第 ${vo.dayIndex} 天行程无法包车抵达，请检查行程或联系定制师为您服务")
            }
            // 校验接机
            if (vo.carType == CarType.PICKUP) {
                val flight = vo.poiList.firstOrNull { it.markType == PoiMarkType.FLIGHTNO }
                val pickup = vo.poiList.firstOrNull { it.markType == PoiMarkType.PICKUP }
                if (flight?.flightInfo == null) {
                    throw TripPlanError("第 ${vo.dayIndex} 天（接机）缺少航班信息")
                }
                if (pickup?.poiName.isNullOrBlank()) {
                    throw TripPlanError("第 ${vo.dayIndex} 天（接机）缺少有效的接机地点")
                }
            } else if (vo.carType == CarType.TRANSFER) {
                // ✅ 送机车必须有可用的送机信息
                val startLoc = vo.poiList.firstOrNull { it.markType == PoiMarkType.DROP_OFF }
                val endLoc = vo.poiList.firstOrNull { it.markType == PoiMarkType.DROP_OFF_DESTINATION }
                if (startLoc?.poiName.isNullOrBlank()) {
                    throw TripPlanError("第 ${vo.dayIndex} 天（送机）缺少有效的送机起点")
                }
                if (endLoc?.poiName.isNullOrBlank()) {
                    throw TripPlanError("第 ${vo.dayIndex} 天（送机）缺少有效的送机目的地")
                }
            } else if (vo.carType == CarType.CAR) {
                // ✅ 包车导出时清理无效途经点（无 poiId 的占位途经点视为无效）
                vo.poiList = vo.poiList
                    .filter { !(it.markType == PoiMarkType.WAYPOINT && it.poiId.isBlank()) }
                    .toMutableList()
                // poiSize is set again after placeholder waypoints are filtered out.
                vo.poiSize = vo.poiList.size
            } else {
                // 其他车型也需要更新 poiSize
                vo.poiSize = vo.poiList.size
            }
            // 规范 poiIndex
            vo.poiList.forEachIndexed { i, poi ->
                poi.poiIndex = i + 1
                // poiIndex is 1-based in the export. Each POI gets a fresh poiItemId only when
                // resetPoiItemId is set.
                if (resetPoiItemId) poi.poiItemId = Ids.generateId()
            }
        }
        return copy
    }

    // -----------------------------------------------------------------------
    // J. 日期更新
    // -----------------------------------------------------------------------

    suspend fun updateTripDate(tripId: String, dateArray: List<String>) {
        // Elements 1 and 2 are the hour and minute. Anything after index 2 is ignored.
        if (dateArray.size < 3) throw TripPlanError("dateArray 至少需要 [YYYY-MM-DD, HH, mm]")
        val trip = getTrip(tripId)
        // This parse throws on a malformed date before any field of the trip is changed.
        val start = LocalDate.parse(dateArray[0])
        trip.startDate = dateArray[0]
        trip.days.forEachIndexed { i, vo ->
            val date = start.plus(i, DateTimeUnit.DAY)
            vo.localDate = date.toString()
            // Every day gets the same start time.
            vo.dateTime = "${dateArray[1]}:${dateArray[2]}"
            vo.dayWeek = getDayInWeek(vo.localDate)
            if (vo.carType == CarType.PICKUP) resetPickupDay(vo)
        }
    }

    fun modifyFirstDayInfo(tripId: String, firstDayInfo: TripPlanRouteDayVo) {
        val trip = getTrip(tripId)
        // This parse throws before startDate or any day is changed.
        val start = LocalDate.parse(firstDayInfo.localDate)
        trip.startDate = firstDayInfo.localDate

        trip.days.forEachIndexed { i, vo ->
            val date = start.plus(i, DateTimeUnit.DAY)
            vo.localDate = date.toString()

            // Day 0 is replaced by a copy of firstDayInfo, and its dayWeek is not recomputed. Its
            // POIs, serviceMaxDistance and carServiceType are copied so the stored day does not
            // share them with the caller's object.
            if (i == 0) {
                val newPoiList = firstDayInfo.poiList.map { poi ->
                    poi.copy()
                }
                val clonedFirstDay = firstDayInfo.copy(
                    poiList = newPoiList.toMutableList(),
                    serviceMaxDistance = copyList(firstDayInfo.serviceMaxDistance),
                    carServiceType = firstDayInfo.carServiceType.copy(),
                )
                trip.days[i] = clonedFirstDay
            } else {
                vo.dayWeek = getDayInWeek(vo.localDate)
                if (vo.carType == CarType.PICKUP) resetPickupDay(vo)
            }
        }
    }

    // -----------------------------------------------------------------------
    // K. 行程信息
    // -----------------------------------------------------------------------

    fun getTripStructureInfo(tripId: String): String {
        val trip = getTrip(tripId)
        val days = trip.days.size
        val cityIdSet = mutableSetOf<Long>()
        for (d in trip.days) {
            for (p in d.poiList) {
                // -1 marks an unset id. A city counts only when its id, name and country are all
                // set.
                if (p.poiType == PoiType.CITY && p.poiRefCityId != -1L && p.poiRefCityName.isNotBlank())
                    if (p.countryId != -1L && p.countryName.isNotBlank())
                        cityIdSet.add(p.poiRefCityId)
            }
        }
        // When no city is found, the configured default city counts as one.
        val citiesCount = if (cityIdSet.size == 0) {
            if (config.defaultCity.cityId != -1L) 1 else 0
        } else {
            cityIdSet.size
        }
        val allPois = trip.days.flatMap { it.poiList }
        val namedPois = allPois.filter { it.poiId.isNotBlank() && it.poiType != PoiType.CITY }
        // POIs are counted by distinct name, so two entries with the same name count once.
        val poisCount = namedPois.map { it.poiName }.toSet().size
        return "$days天 · ${citiesCount}个城市 · ${poisCount}个地点"
    }

}
