package com.garravex.im.data.api.request

/**
 * 关注 /取关用户
 */
data class RequestAttention(
    val attention: Int? = null,

    /**
     * 关注类型，默认 capp
     */
    val attentionType: String = "capp",
    val providerId: String? = null,
    val providerNo: String? = null,
    val userId: String? = null
)
