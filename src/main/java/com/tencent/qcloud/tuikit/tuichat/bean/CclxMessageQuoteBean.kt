/*
 * Generic holder that pairs an integer type and a business ID with an optional data payload and an
 * error message.
 */
package com.tencent.qcloud.tuikit.tuichat.bean

import java.io.Serializable

/**
 * 通用类
 */
class CclxMessageQuoteBean : Serializable {
    var type = 0
    var businessID : String? = null  // 订单卡片为 cclx_order_detail
    var data : DlcDataBean?  = null
    var msg : String? = null // 如果数据不合法，为用户展示的错误信息
}
