/*
 * Serializable set of the five car booking modes that CarTypeOptions pairs with display labels.
 */
package cn.dalneza.kmp.tripplan.model

import kotlinx.serialization.Serializable

@Serializable
enum class CarType {
    CAR,
    PICKUP,
    TRANSFER,
    PICKUP_POINTS,
    PERUSE
}
