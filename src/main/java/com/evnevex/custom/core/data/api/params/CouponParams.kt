/*
 * Groups coupon request bodies: the fields for an order coupon lookup, and the claim and
 * exchange-code requests, which fill user id and nickname from UserLocal when each object is
 * created.
 */
package com.evnevex.custom.core.data.api.params

import com.evnevex.custom.core.data.local.UserLocal

import java.io.Serializable

class CouponParams {
    class OrderCouponParams : Serializable {
        var carModelId: String? = null
        var carTypeSecond: Int? = null
        var cityId: Int = 0
        var goodsNo: String? = null
        var goodsTypeThird: Int? = null
        var userId: String? = null
        var orderPrice: Int = 0 //订单价格
        /**
         * type starts at 1 unless the caller changes it.
         */
        var type: Int = 1
    }
    class ReceiveCouponVo(var couponTemplateId: String) : Serializable {
        var userId: String? = UserLocal.getUserId()
        var userName: String? = UserLocal.getNickname()
    }

    class ExchangeCoupon(var exchangeCode: String) : Serializable {
        var userId: String? = UserLocal.getUserId()
        var userName: String? = UserLocal.getNickname()
    }
}
