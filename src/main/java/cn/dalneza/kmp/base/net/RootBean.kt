package cn.dalneza.kmp.base.net

import kotlinx.serialization.Serializable

/**
 * 业务网络响应的默认外层包装。
 */
@Serializable
data class RootBean<T>(
    val data: T? = null,
    val status: String? = null,
    val message: String? = null,
)
