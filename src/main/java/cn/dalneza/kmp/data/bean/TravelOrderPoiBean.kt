/*
 * Models one point of interest within a travel order for kotlinx.serialization, with the distance
 * to the next stop and flight details carried as nested bean types.
 */
package cn.dalneza.kmp.data.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TravelOrderPoiBean(
    @SerialName("poiRefCityId") val poiRefCityId: Int? = null,
    @SerialName("poiRefCityName") val poiRefCityName: String? = null,
    @SerialName("countryId") val countryId: Int? = null,
    @SerialName("countryName") val countryName: String? = null,
    @SerialName("poiId") val poiId: String? = null,
    @SerialName("poiType") val poiType: Int? = null,
    @SerialName("poiName") val poiName: String? = null,
    @SerialName("nameEn") val nameEn: String? = null,
    @SerialName("location") val location: String? = null,
    @SerialName("cityLocation") val cityLocation: String? = null,
    @SerialName("address") val address: String? = null,
    @SerialName("poiIndex") val poiIndex: Int? = null,
    @SerialName("poiItemId") val poiItemId: String? = null,
    @SerialName("description") val description: String? = null,
    @SerialName("images") val images: String? = null,
    @SerialName("introduction") val introduction: String? = null,
    @SerialName("markType") val markType: String? = null,
    @SerialName("distanceToNext") val distanceToNext: TravelOrderDistanceInfoBean? = null,
    @SerialName("flightInfo") val flightInfo: TravelOrderFlightInfoBean? = null,
    @SerialName("isPickup") val isPickup: Boolean? = null,
    @SerialName("isDropOff") val isDropOff: Boolean? = null,
    @SerialName("flightDate") val flightDate: String? = null,
    @SerialName("score") val score: Double? = null
)
