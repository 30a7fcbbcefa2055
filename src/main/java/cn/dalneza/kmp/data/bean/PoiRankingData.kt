/*
 * Serializable holder for an optional ranking string that decodes to null when the field is
 * missing.
 */
package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

@Serializable
data class PoiRankingData(
    val rankingString: String? = null,
)
