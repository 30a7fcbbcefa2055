/*
 * Holds the payment parameters returned for an order. transWxParams copies the seven signing
 * fields into a new WxPayParams on each call, while payUrl, payNo, mwebUrl and needPay stay here.
 */
package com.evnevex.custom.core.data.bean

import pay.WxPayParams
import java.io.Serializable

class PayBean : Serializable {
    var appId:String? =null
    var nonceStr:String?=null
    var packageInfo:String? =null
    var mchId:String?=null
    var prepayId:String? =null
    var sign:String? =null
    var timestamp:String? =null

    var payUrl:String? =null
    var payNo:String? =null
    var mwebUrl:String?=null
    /**
     * Defaults to true, so a response that omits it counts as needing payment.
     */
    var needPay:Boolean = true

    fun transWxParams():WxPayParams{
        val wxParams = WxPayParams()
        wxParams.appId = appId
        wxParams.nonceStr = nonceStr
        wxParams.packageInfo = packageInfo
        wxParams.mchId = mchId
        wxParams.prepayId = prepayId
        wxParams.sign = sign
        wxParams.timestamp = timestamp
        return wxParams
    }
}
