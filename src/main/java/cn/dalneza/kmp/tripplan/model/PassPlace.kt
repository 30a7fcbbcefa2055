/*
 * Serializable place record with a location string plus poi identifiers, index, name and type;
 * every field defaults to empty or zero when omitted.
 */
package cn.dalneza.kmp.tripplan.model

import kotlinx.serialization.Serializable

@Serializable
data class PassPlace(
    val location: String = "",
    val poiId: String = "",
    val poiIndex: Int = 0,
    val poiItemId: String = "",
    val poiName: String = "",
    val poiType: Int = 0,
)
