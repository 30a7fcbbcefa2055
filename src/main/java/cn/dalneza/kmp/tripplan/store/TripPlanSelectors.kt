/*
 * Gives the same derivations as TripPlanGetters as stateless functions that take the state on each
 * call, so one object serves any snapshot. The current-day helpers read state.currentDay, while
 * the id-and-index helpers go through day, which delegates to TripPlanState.dayOf.
 */
package cn.dalneza.kmp.tripplan.store

import cn.dalneza.kmp.tripplan.model.CarServiceType
import cn.dalneza.kmp.tripplan.model.PoiMarkType
import cn.dalneza.kmp.tripplan.model.TripPlan
import cn.dalneza.kmp.tripplan.model.TripPlanReadModel
import cn.dalneza.kmp.tripplan.model.TripPlanRouteDayPoiVo
import cn.dalneza.kmp.tripplan.model.TripPlanRouteDayVo

object TripPlanSelectors {
    fun currentTrip(state: TripPlanState): TripPlan? = state.currentTrip
    fun currentTripRead(state: TripPlanState): TripPlanReadModel? = state.currentTripRead
    fun tripsRead(state: TripPlanState): List<TripPlanReadModel> = state.tripsRead
    fun currentDay(state: TripPlanState): TripPlanRouteDayVo? = state.currentDay

    fun currentPois(state: TripPlanState): List<TripPlanRouteDayPoiVo> {
        return state.currentDay?.poiList ?: emptyList()
    }

    /**
     * Gives an empty list both when no day is selected and when that day has no WAYPOINT points.
     */
    fun currentWaypointPois(state: TripPlanState): List<TripPlanRouteDayPoiVo> {
        return currentPois(state).filter { it.markType == PoiMarkType.WAYPOINT }
    }

    fun day(state: TripPlanState, tripId: String, dayIndex: Int): TripPlanRouteDayVo? {
        return state.dayOf(tripId, dayIndex)
    }

    /**
     * An unknown trip id, or a dayIndex that no day carries, gives an empty list rather than null.
     */
    fun dayPois(state: TripPlanState, tripId: String, dayIndex: Int): List<TripPlanRouteDayPoiVo> {
        return day(state, tripId, dayIndex)?.poiList ?: emptyList()
    }

    fun serviceOptions(state: TripPlanState, tripId: String, dayIndex: Int): List<CarServiceType> {
        return day(state, tripId, dayIndex)?.serviceMaxDistance ?: emptyList()
    }
}
