/*
 * Holds a payment-request card whose only logic maps the payState code to a status label, with the
 * wording chosen by the type field.
 */
package com.tencent.qcloud.tuikit.tuichat.bean

import java.io.Serializable

/**
 * 发起付款请求/司机
 */
class CclxMessagePaymentBean : Serializable {

    val businessID = "cclx_payment"
    val text = "[补差价/发起收款]"
    val type = "2"  // 差异化字段,"1", "客人"；"2", "司机端"
    val priceC = ""
    val payState = "1"
    val userIcon = ""
    val username = ""
    val title = ""
    val content = ""
    val buttonShow = "查看详情"
    val buttonShowActionC = ""
    val buttonGo = "立即支付"
    val buttonGoActionC = ""

    /**
     * Branches on payState first, then on type: type "2" gets the 支付 wording, any other type gets
     * the alternative wording, and an unmatched payState gives an empty string. Example: payState
     * "3" with type "1" gives 已退回. With the defaults ("1", "2") the result is 待支付.
     */
    fun getPayStateText() : String{
        return when (payState) {
            "1" -> {
                if(type.contentEquals("2")) {
                    "待支付"
                } else {
                    "待收取"
                }
            }
            "2" -> {
                if(type.contentEquals("2")) {
                    "已支付"
                } else {
                    "已收取"
                }
            }
            "3" -> {
                if(type.contentEquals("2")) {
                    "未支付"
                } else {
                    "已退回"
                }
            }
            else -> ""
        }
    }

}
