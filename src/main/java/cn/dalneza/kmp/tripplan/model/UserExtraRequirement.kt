package cn.dalneza.kmp.tripplan.model

import kotlinx.serialization.Serializable

/**
 * 用户选择的附加服务/要求
 */
@Serializable
data class UserExtraRequirement(
    val reqType: String = "",
    val serviceCode: String? = null,
    val serviceName: String? = null,
    val customText: String? = null
)
