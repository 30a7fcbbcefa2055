/*
 * Country record for kotlinx serialization; each field, including the city list and its elements,
 * may be null and defaults to null, so absent keys decode.
 */
package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

@Serializable
data class CountriesVosBean(
    val citiesVos: List<CityBean?>? = null,
    val countryId: Int? = null,
    val countryName: String? = null,
    val countryNameEn: String? = null,
    val imgUrl: String? = null
)
