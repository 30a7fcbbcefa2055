/*
 * Exposes read-only views of one TripPlanState snapshot. Stored trips and the current selection
 * pass straight through, while the current day's POIs, service options and chosen service are
 * derived on each read, with empty lists when no day is selected. The lookups by trip id and day
 * index build on one another, so day, pois and waypointPois all share one day search.
 */
package cn.dalneza.kmp.tripplan.store

import cn.dalneza.kmp.tripplan.model.CarServiceType
import cn.dalneza.kmp.tripplan.model.PoiMarkType
import cn.dalneza.kmp.tripplan.model.TripPlan
import cn.dalneza.kmp.tripplan.model.TripPlanReadModel
import cn.dalneza.kmp.tripplan.model.TripPlanRouteDayPoiVo
import cn.dalneza.kmp.tripplan.model.TripPlanRouteDayVo

/**
 * The state reference never changes, so a later state is only seen through a new TripPlanGetters.
 */
class TripPlanGetters(
    private val state: TripPlanState,
) {
    val trips: List<TripPlan> get() = state.trips
    val tripsRead: List<TripPlanReadModel> get() = state.tripsRead

    val currentTrip: TripPlan? get() = state.currentTrip
    val currentTripRead: TripPlanReadModel? get() = state.currentTripRead
    val currentDay: TripPlanRouteDayVo? get() = state.currentDay

    val currentPois: List<TripPlanRouteDayPoiVo> get() = currentDay?.poiList ?: emptyList()
    val currentServiceOptions: List<CarServiceType> get() = currentDay?.serviceMaxDistance ?: emptyList()
    val currentSelectedService: CarServiceType? get() = currentDay?.carServiceType
    /**
     * Filters again on every read and returns a new list holding only WAYPOINT entries.
     */
    val currentWaypointPois: List<TripPlanRouteDayPoiVo>
        get() = currentPois.filter { it.markType == PoiMarkType.WAYPOINT }

    fun trip(tripId: String): TripPlan? = state.tripMap[tripId]

    /**
     * Matches the day's own dayIndex field, not its position in the list.
     */
    fun day(tripId: String, dayIndex: Int): TripPlanRouteDayVo? = state.dayOf(tripId, dayIndex)

    fun pois(tripId: String, dayIndex: Int): List<TripPlanRouteDayPoiVo> {
        return day(tripId, dayIndex)?.poiList ?: emptyList()
    }

    fun waypointPois(tripId: String, dayIndex: Int): List<TripPlanRouteDayPoiVo> {
        return pois(tripId, dayIndex).filter { it.markType == PoiMarkType.WAYPOINT }
    }

    fun serviceOptions(tripId: String, dayIndex: Int): List<CarServiceType> {
        return day(tripId, dayIndex)?.serviceMaxDistance ?: emptyList()
    }

    fun isLoading(key: String): Boolean = state.isLoading(key)
}
