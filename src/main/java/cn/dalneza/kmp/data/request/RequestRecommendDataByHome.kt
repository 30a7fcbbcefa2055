package cn.dalneza.kmp.data.request

import kotlinx.serialization.Serializable

/**
 * 请求 首页 推销数据
 */
@Serializable
data class RequestRecommendDataByHome(
    val limit: Int = 20,
    val offset: Int = 0,
    val userId: String? = "",
)
