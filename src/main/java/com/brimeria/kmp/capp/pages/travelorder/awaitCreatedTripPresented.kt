/*
 * Suspends until the trip order state's current read trip has the created trip's id, then returns
 * that state.
 */
package com.brimeria.kmp.capp.pages.travelorder

import cn.dalneza.kmp.tripplan.facade.KmpTripStoreState
import cn.dalneza.kmp.tripplan.model.TripPlan
import kotlinx.coroutines.flow.first

suspend fun awaitCreatedTripPresented(
    model: TravelOrderViewModel,
    createdTrip: TripPlan,
): KmpTripStoreState = model.tripOrderState
    .first { state ->
        state.currentTripRead?.tripId == createdTrip.tripId
    }
