package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

/**
 * 订单预警实体。
 */
@Serializable
data class TravelOrderWarnBean(
    val warnId: Long? = null,
    val warnType: String? = null,
    val warnMsg: String? = null,
    val refType: String? = null,
    val refId: String? = null,
    val tripNo: String? = null,
)
