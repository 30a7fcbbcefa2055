/*
 * Carries a travel order's price city alongside its city, country and dispatch location, service
 * ranges, a status and messages, as a serializable value.
 */
package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so decoding accepts input that omits any key.
 */
@Serializable
data class TravelOrderPriceCityBean(
    val cityId: Int? = null,
    val cityName: String? = null,
    val countryId: Int? = null,
    val countryName: String? = null,
    val dispatchCityId: Int? = null,
    val dispatchCityName: String? = null,
    val dispatchCountryId: Int? = null,
    val dispatchCountryName: String? = null,
    val priceCityId: Int? = null,
    val priceCityName: String? = null,
    val priceServiceRange: List<TravelOrderCarServiceTypeBean>? = null,
    val status: Int? = null,
    val msg: List<String>? = null
) {
}
