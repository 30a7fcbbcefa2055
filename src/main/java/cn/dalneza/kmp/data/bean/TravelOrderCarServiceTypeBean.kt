package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

/**
 * 用车服务类型
 */
@Serializable
data class TravelOrderCarServiceTypeBean(
    /**
     * 服务类型
     */
    val key: Int? = null,
    /**
     * 服务名称
     */
    val name: String? = null,
    /**
     * 服务包含时间
     */
    val serviceContainTime: Int? = null,
    /**
     * 服务最大距离
     */
    val serviceMaxDistance: Int? = null,
    /**
     * 是否无效
     */
    val isInvalid: Boolean? = null,
    /**
     * 是否该服务类型中距离最大的一个
     */
    val isLargest: Boolean? = null,
    /**
     * 实际距离
     */
    val actualDistance: Double? = null,
    /**
     * 路线概要信息
     */
    val routeSummary: TravelOrderRouteSummaryBean? = null
)
