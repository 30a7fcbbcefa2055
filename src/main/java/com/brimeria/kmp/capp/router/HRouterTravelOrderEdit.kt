/*
 * Serializable edit-screen arguments kept as plain strings and floats; getters parse the step name
 * into an enum and combine origin and transition key to decide on a circular reveal from home.
 */
package com.brimeria.kmp.capp.router

import com.brimeria.kmp.capp.pages.home.HomeServiceType
import kotlinx.serialization.Serializable

@Serializable
data class HRouterTravelOrderEdit(
    val initialStepName: String = "Trip",
    val priority: String = "destination",
    val serviceTypeName: String = "",
    val startDate: String = "",
    val endDate: String = "",
    val originX: Float = -1f,
    val originY: Float = -1f,
    val sharedTransitionKey: String = "travel_order_no_shared_transition",
) {
    val initialStep: TravelOrderInitialStep
        get() = initialStepName.toTravelOrderInitialStep()

    val serviceType: HomeServiceType?
        get() = serviceTypeName.toHomeServiceTypeOrNull()

    val usesHomeCircularReveal: Boolean
        get() = usesHomeCircularReveal(originX, originY, sharedTransitionKey)
}

/**
 * The step the edit screen opens on.
 */
enum class TravelOrderInitialStep { Trip, WantService }

const val TravelOrderNoSharedTransitionKey = "travel_order_no_shared_transition"

fun TravelOrderInitialStep.toRouteName(): String = name

/**
 * Match is exact and case-sensitive: "WantService" gives WantService, while "wantService", "" or
 * null fall back to Trip.
 */
internal fun String?.toTravelOrderInitialStep(): TravelOrderInitialStep {
    return TravelOrderInitialStep.entries.firstOrNull { it.name == this } ?: TravelOrderInitialStep.Trip
}

fun usesHomeCircularReveal(
    originX: Float,
    originY: Float,
    sharedTransitionKey: String,
): Boolean {
    // True only for the default key with both coordinates non-negative, so the -1f defaults switch
    // the reveal off.
    return sharedTransitionKey == TravelOrderNoSharedTransitionKey && originX >= 0f && originY >= 0f
}
