/*
 * Defines the closed set of commands for a trip-plan store. Each subclass carries only the data
 * for one change or request. Most of them name their target trip by tripId and, for per-day edits,
 * the day by dayIndex.
 */
package cn.dalneza.kmp.tripplan.store

import cn.dalneza.kmp.tripplan.model.CarServiceType
import cn.dalneza.kmp.tripplan.model.CarType
import cn.dalneza.kmp.tripplan.model.CityInfo
import cn.dalneza.kmp.tripplan.model.DistanceInfo
import cn.dalneza.kmp.tripplan.model.PoiDraft
import cn.dalneza.kmp.tripplan.model.PoiMarkType
import cn.dalneza.kmp.tripplan.model.TripPlan
import cn.dalneza.kmp.tripplan.model.TripPlanRouteDayPoiVo
import cn.dalneza.kmp.tripplan.model.TripPlanRouteDayVo

/**
 * Being sealed, every subclass is known at compile time, so a when expression covering all of them
 * needs no else branch.
 */
sealed class TripPlanCommand {
    /**
     * hasValidCityCarService defaults to false whenever a caller omits it.
     */
    data class Initialize(
        val initialTrip: TripPlan,
        val hasValidCityCarService: Boolean = false
    ): TripPlanCommand()
    data class SetCurrentTrip(val tripId: String): TripPlanCommand()
    /**
     * Unlike the per-day edits, this carries no tripId and picks a day only by its index.
     */
    data class SetCurrentDay(val dayIndex: Int): TripPlanCommand()
    data class UpdateDayPoi(val tripId: String, val dayIndex: Int, val poiList: List<TripPlanRouteDayPoiVo>): TripPlanCommand()
    data class UpdateDayStartEndCity(val tripId: String, val dayIndex: Int, val markType: PoiMarkType, val cityInfo: PoiDraft): TripPlanCommand()
    data class UpdateTripDate(val tripId: String, val dateArray: List<String>): TripPlanCommand()
    data class UpdateCarType(val tripId: String, val dayIndex: Int, val carType: CarType): TripPlanCommand()
    data class UpdateServiceMaxDistance(val tripId: String, val dayIndex: Int, val serviceMaxDistance: List<CarServiceType>): TripPlanCommand()
    data class SelectCarServicePackage(val tripId: String, val dayIndex: Int, val carServiceType: CarServiceType): TripPlanCommand()
    data class AddWaypoints(val tripId: String, val dayIndex: Int, val waypoints: List<PoiDraft>): TripPlanCommand()
    /**
     * startDate and timeStr are null when omitted, and nothing here checks that daysCount is
     * positive.
     */
    data class CreateTripByDaysAndCity(
        val name: String,
        val daysCount: Int,
        val startPoi: PoiDraft,
        val endPoi: PoiDraft,
        val startDate: String? = null,
        val timeStr: String? = null
    ): TripPlanCommand()
    /**
     * A plain object, so there is one shared instance with no fields and no data-class equality.
     */
    object ClearError: TripPlanCommand()
    data class ModifyFirstDayInfo(val tripId: String, val firstDayInfo: TripPlanRouteDayVo): TripPlanCommand()
    data class AddPoi(val tripId: String, val dayIndex: Int, val poiData: PoiDraft): TripPlanCommand()
    data class UpdatePoi(val tripId: String, val dayIndex: Int, val poiItemId: String, val poiData: PoiDraft): TripPlanCommand()
    data class UpdateDistanceToNext(val tripId: String, val dayIndex: Int, val poiId: String, val distanceInfo: DistanceInfo): TripPlanCommand()
    data class RemovePoiInfoByStartEnd(val tripId: String, val dayIndex: Int, val markType: PoiMarkType): TripPlanCommand()
    data class RemovePoi(val tripId: String, val dayIndex: Int, val poiItemId: String): TripPlanCommand()
    data class ExportTripAndIm(val tripId: String): TripPlanCommand()
    /**
     * resetPoiItemId defaults to false, so a plain ExportTrip(tripId) leaves that flag off.
     */
    data class ExportTrip(val tripId: String, val resetPoiItemId: Boolean = false): TripPlanCommand()
    data class DeleteDay(val tripId: String, val dayIndex: Int): TripPlanCommand()
    /**
     * Both poiData and timeStr may be left out, so a day can be requested with no starting point
     * or time.
     */
    data class AddDay(val tripId: String, val poiData: PoiDraft? = null, val timeStr: String? = null): TripPlanCommand()
    /**
     * Carries neither tripId nor dayIndex, in contrast to AddPoi, which names both.
     */
    data class AddPoiToCurrentDay(val poiData: PoiDraft): TripPlanCommand()
    data class UpdatePoiCityInfo(val tripId: String, val dayIndex: Int, val poiId: String, val cityInfo: CityInfo): TripPlanCommand()
}
