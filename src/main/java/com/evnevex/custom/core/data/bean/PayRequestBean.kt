/*
 * Pay request that settles one or more orders under a single payToken, with client and method
 * codes.
 */
package com.evnevex.custom.core.data.bean

import java.io.Serializable

/**
 * 支付信息
 */
class PayRequestBean : Serializable {

    var payToken:String? = null
    var payClient = 1
    var payMethod = 0
    //订单详情列表
    var orderInfoList: List<PayRequestInfo>? = null
    var opId: String? = null
    var opName: String? = null

}
