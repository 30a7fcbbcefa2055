package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

/** IM 会话对象信息。 */
@Serializable
data class PaymentTargetInfoBean(
    val targetId: String? = null,
    val targetType: Int? = null,
    val targetName: String? = null,
    val targetAvatar: String? = null,
)
