/*
 * Serializable record of optional location and point-of-interest fields, which
 * kotlinx.serialization encodes and decodes.
 */
package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so encoded input that omits a field still decodes.
 */
@Serializable
data class TravelOrderPassPlaceBean(
    val location: String? = null,
    val poiId: String? = null,
    val poiIndex: Int? = null,
    val poiItemId: String? = null,
    val poiName: String? = null,
    val poiType: Int? = null,
)
