package com.garravex.im.data.api.request

/**
 * 拉取群组来访客户的请求参数
 */
data class RequestIncomeCustomer(
    /**
     * 群组类别，默认 USER_CUSTOMER_SERVICE
     */
    val groupCategory: String = "USER_CUSTOMER_SERVICE",

    /**
     * 消息来源，默认 0
     */
    val groupSource: Int? = 0,
    val professorType: Int? = 3,
    val userId: String? = null
)
