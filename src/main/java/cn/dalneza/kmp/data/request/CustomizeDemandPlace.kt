/*
 * Serializable place entry for a demand; category and type default to 1.
 */
package cn.dalneza.kmp.data.request

import kotlinx.serialization.Serializable

@Serializable
data class CustomizeDemandPlace(
    val placeCategory: Int = 1,
    val placeId: Int? = null,
    val placeName: String? = null,
    val placeType: Int = 1,
)
