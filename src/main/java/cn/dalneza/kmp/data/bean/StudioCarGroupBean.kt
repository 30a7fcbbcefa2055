package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

/** 工作室车组：同一车型下的工作室车辆。 */
@Serializable
data class StudioCarGroupBean(
    val carModelName: String? = null,
    val studioCarList: List<StudioCarInfoBean>? = null,
)
