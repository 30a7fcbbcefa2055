/*
 * Serializable bundle of a trip plus its chosen car and personal services, both empty by default,
 * and an optional car.
 */
package cn.dalneza.kmp.tripplan.model

import kotlinx.serialization.Serializable

@Serializable
data class ChangeTripResult(
    val trip: TripPlan,
    val selectedCarService: List<ProviderMoreServiceVo> = emptyList(),
    val selectedPersonalService: List<ProviderMoreServiceVo> = emptyList(),
    val selectedCar: CarPriceItem? = null,
)
