package com.garravex.im.data.api.request

/**
 * 关注聊天对象
 */
data class RequestAttentionUser(
    val providerId: String? = null
)
