package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

/** 更多需求里的留言引导语。 */
@Serializable
data class MoreRequirementGuestMessageGuideBean(
    val id: Long? = null,
    val content: String? = null,
    val sortOrder: Int? = null,
)
