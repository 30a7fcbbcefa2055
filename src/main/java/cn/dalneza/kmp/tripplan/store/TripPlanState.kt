/*
 * Holds the trip plan store as one immutable snapshot: trips keyed by id plus an ordered id list,
 * the selected trip and day, loading keys and error status. Every derived view is recomputed from
 * these fields on each read and is not cached.
 */
package cn.dalneza.kmp.tripplan.store

import cn.dalneza.kmp.tripplan.model.TripPlan
import cn.dalneza.kmp.tripplan.model.TripPlanReadModel
import cn.dalneza.kmp.tripplan.model.TripPlanRouteDayVo
import cn.dalneza.kmp.tripplan.model.toReadModel

data class TripPlanState(
    val tripMap: Map<String, TripPlan> = emptyMap(),
    val tripIds: List<String> = emptyList(),
    val currentTripId: String? = null,
    val currentDayIndex: Int = 1,
    val status: TripPlanStatus = TripPlanStatus.Idle,
    val loadingKeys: Set<String> = emptySet(),
    val lastError: TripPlanStateError? = null,
    val version: Long = 0L,
    val lastUpdatedAtMillis: Long = 0L,
) {
    val loading: Boolean get() = loadingKeys.isNotEmpty()
    /**
     * Keeps tripIds order and skips ids missing from tripMap, e.g. ids [a, b] with only b stored
     * gives [b].
     */
    val trips: List<TripPlan> get() = tripIds.mapNotNull(tripMap::get)
    val currentTrip: TripPlan? get() = currentTripId?.let(tripMap::get)
    val currentDay: TripPlanRouteDayVo?
        get() = currentTrip?.days?.firstOrNull { it.dayIndex == currentDayIndex }
    val tripsRead: List<TripPlanReadModel>
        get() = trips.map(TripPlan::toReadModel)
    val currentTripRead: TripPlanReadModel?
        get() = currentTrip?.let(TripPlan::toReadModel)

    fun tripOf(tripId: String?): TripPlan? = tripId?.let(tripMap::get)

    fun dayOf(tripId: String?, dayIndex: Int): TripPlanRouteDayVo? {
        return tripOf(tripId)?.days?.firstOrNull { day -> day.dayIndex == dayIndex }
    }

    fun isLoading(key: String): Boolean = loadingKeys.contains(key)
}
