/*
 * One order line of a pay request, where payOrderCategory defaults to 10 and both prices to 0.
 */
package com.evnevex.custom.core.data.bean

import java.io.Serializable

/**
 * 支付信息
 */
class PayRequestInfo : Serializable {

    var couponId: String? = null
    var couponPrice = 0
    var orderNo: String? = null
    var payOrderCategory = 10//支付场景
    var price = 0
}
