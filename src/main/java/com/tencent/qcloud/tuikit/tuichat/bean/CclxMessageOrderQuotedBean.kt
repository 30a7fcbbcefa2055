/*
 * Holds a quote card: fixed defaults for business ID, schema version, sample price and car, empty
 * tag and picture arrays and button fields, plus nullable fields that start unset.
 */
package com.tencent.qcloud.tuikit.tuichat.bean

import java.io.Serializable

/**
 * Quote
 */
class CclxMessageOrderQuotedBean :Serializable {

    val businessID = "cclx_order_quoted"
    val schemaVersion = 1
    val text = "[报价卡片]"
    val title = "我的报价"
    val price = "¥3570"
    val car = "丰田/Alphard(埃尔法)"
    val tags = arrayOf<String>()
    val carPics = arrayOf<String>()
    val state = "1"
    val buttonShow = ""
    val buttonShowActionC = ""
    val buttonGo = ""
    val buttonGoActionC = ""
    val agree = "同意报价"
    val failure = ""

    /**
     * These nullable fields are mutable, unlike the fixed fields above, so they can be assigned
     * after creation.
     */
    var serviceProviderId: String? = null

    // 承接额字段
    var tripDesc: String? = null
    var tripCount: String? = null
    var segmentCount: String? = null
    var purchaseNo: String? = null
    var providerId: String? = null
}
