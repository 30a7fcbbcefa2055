package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

/**
 * 用户个人信息
 * User profile data transfer object.
 */
@Serializable
data class UserProfileBean(
    val userId: String? = null,
    val nickName: String? = null,
    val mobile: String? = null,
    val areaCode: String? = null,
)
