/*
 * Pairs an integer city id with its display name for plan requests.
 */
package cn.dalneza.kmp.data.request

data class CustomizePlanCity(
    val cityId: Int,
    val cityName: String,
)
