package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

/**
 * Both ids default to null; resolveImGroupId returns null when both are blank.
 */
@Serializable
data class CustomizePlanBean(
    val groupId: String? = null,
    val timGroupId: String? = null     // TIM 群 id
) {
    /** 优先返回 TIM 群 id（若为空白再回退 groupId） */
    fun resolveImGroupId(): String? =
        timGroupId?.takeIf { it.isNotBlank() } ?: groupId?.takeIf { it.isNotBlank() }
}
