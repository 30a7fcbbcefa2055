/*
 * Serializable holder pairing an optional detail with an optional photo list, each defaulting to
 * null when absent.
 */
package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

@Serializable
data class PoiTripAdvisorItem(
    val detail: PoiTripAdvisorDetail? = null,
    val photos: List<PoiTripAdvisorPhoto>? = null
)
