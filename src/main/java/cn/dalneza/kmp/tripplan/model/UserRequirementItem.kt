package cn.dalneza.kmp.tripplan.model

import kotlinx.serialization.Serializable

/**
 * 用户需求项
 */
@Serializable
data class UserRequirementItem(
    val reqType: String = "",
    val customText: String? = null
)
