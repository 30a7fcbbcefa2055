/*
 * Serializable limit/offset paging request, optionally narrowed by city or country id.
 */
package cn.dalneza.kmp.data.request

import kotlinx.serialization.Serializable

@Serializable
data class RequestClassicTripList(
    val limit: Int,
    val offset: Int,
    val cityId: String = "",
    val countryId: String = "",
)
