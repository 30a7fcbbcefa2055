/*
 * Serializable response holding an optional PoiTripAdvisorItem list, null when the field is
 * absent.
 */
package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

@Serializable
data class PoiDetailsInfoResponse(
    val tripadvisorList: List<PoiTripAdvisorItem>? = null
)
