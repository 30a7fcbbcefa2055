package cn.dalneza.kmp.tripplan.model

import kotlinx.serialization.Serializable

/**
 * 车组（按品类分组）
 */
@Serializable
data class StudioCarGroup(
    val carModelName: String = "",
    val classification: String = "",
    val classificationTag: String = "",
    val sorting: Int = 0,
    val studioCarList: List<StudioCarItem> = emptyList()
)
