/*
 * Non-serializable value pair of a required city id and city name.
 */
package cn.dalneza.kmp.data.request

data class RouteServiceCityInput(
    val cityId: String,
    val cityName: String
)
