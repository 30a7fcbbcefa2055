package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

/** 群信息；服务端若只返回其中之一，客户端自动兼容 */
@Serializable
data class CustomerServiceGroupBean(
    val groupId: String? = null,
    val timGroupId: String? = null // TIM 群 id
) {
    /** 优先返回非空白的 timGroupId，否则回退到非空白的 groupId */
    fun resolveImGroupId(): String? = timGroupId?.takeIf { it.isNotBlank() }
        ?: groupId?.takeIf { it.isNotBlank() }
}
