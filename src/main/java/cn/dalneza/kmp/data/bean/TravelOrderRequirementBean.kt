package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

/** 订单的用户额外需求。 */
@Serializable
data class TravelOrderRequirementBean(
    val userRequirementsList: List<TravelOrderUserExtraRequirementBean>? = null,
)
