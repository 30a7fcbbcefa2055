package cn.dalneza.kmp.tripplan.store

// Updates the trip dates, then reloads the trip while keeping the current day selected.
internal fun TripPlanStore.updateTripDateLambda(
    tripId: String,
    dateArray: List<String>
): suspend () -> Unit = {
    sdk.updateTripDate(tripId, dateArray)
    syncFromSdk(tripId, _state.value.currentDayIndex)
}
