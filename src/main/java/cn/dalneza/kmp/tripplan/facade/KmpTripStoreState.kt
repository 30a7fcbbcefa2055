/*
 * Groups the trip, quote, additional-service and order-flow sub-states into one value, each
 * defaulting to a fresh empty instance. It adds getters derived from them, and these are worked
 * out again on every read.
 */
package cn.dalneza.kmp.tripplan.facade

import cn.dalneza.kmp.tripplan.model.ProviderMoreServiceVo
import cn.dalneza.kmp.tripplan.model.TripPlan
import cn.dalneza.kmp.tripplan.model.TripPlanReadModel
import cn.dalneza.kmp.tripplan.model.TripPlanRouteDayVo
import cn.dalneza.kmp.tripplan.store.AdditionalServiceGetters
import cn.dalneza.kmp.tripplan.store.AdditionalServiceState
import cn.dalneza.kmp.tripplan.store.OrderFlowState
import cn.dalneza.kmp.tripplan.store.QuoteState
import cn.dalneza.kmp.tripplan.store.TripPlanState

data class KmpTripStoreState(
    val trip: TripPlanState = TripPlanState(),
    val quote: QuoteState = QuoteState(),
    val additional: AdditionalServiceState = AdditionalServiceState(),
    val orderFlow: OrderFlowState = OrderFlowState(),
) {
    /**
     * True while any of the trip, quote or additional sub-states is loading; orderFlow is not
     * consulted.
     */
    val loading: Boolean get() = trip.loading || quote.loading || additional.loading
    val currentTrip: TripPlan? get() = trip.currentTrip
    val currentTripRead: TripPlanReadModel? get() = trip.currentTripRead
    val currentEditIngDay: TripPlanRouteDayVo? get() = trip.currentDay
    /**
     * Car services come first, then personal services; entries appearing in both lists are kept
     * twice.
     */
    val selectService: List<ProviderMoreServiceVo> get() = additional.selectedCarService + additional.selectedPersonalService
    val calculateThePriceCents: Long get() = AdditionalServiceGetters(additional, trip, quote).calculateThePriceCents
    val calculateThePriceYuan: Double get() = AdditionalServiceGetters(additional, trip, quote).calculateThePriceYuan
}
