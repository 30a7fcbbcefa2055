package com.brimeria.kmp.capp.router

const val TravelOrderNoSharedTransitionKey = "travel_order_no_shared_transition"

fun TravelOrderInitialStep.toRouteName(): String = name

/**
 * Null or unrecognised names fall back to Trip, so an unknown step never fails to parse.
 */
internal fun String?.toTravelOrderInitialStep(): TravelOrderInitialStep {
    return TravelOrderInitialStep.entries.firstOrNull { it.name == this } ?: TravelOrderInitialStep.Trip
}

fun usesHomeCircularReveal(
    originX: Float,
    originY: Float,
    sharedTransitionKey: String,
): Boolean {
    return sharedTransitionKey == TravelOrderNoSharedTransitionKey && originX >= 0f && originY >= 0f
}
