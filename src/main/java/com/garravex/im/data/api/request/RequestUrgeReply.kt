package com.garravex.im.data.api.request

/**
 * 催促回复请求参数
 */
data class RequestUrgeReply(
    val groupId: String? = "",
    val imId: String? = "",
    val optUserId: String? = "",
    val optUserType: Int = 1
)
