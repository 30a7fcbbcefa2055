/*
 * Serializable distance and duration strings whose defaults let decoding succeed when keys are
 * absent.
 */
package com.brimeria.kmp.capp.pages.travelorder

import kotlinx.serialization.Serializable

@Serializable
data class HomeTripSeedDistance(
    val distance: String = "",
    val distanceDesc: String = "",
    val duration: String = "",
    val durationDesc: String = "",
)
