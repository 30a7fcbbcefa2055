package com.evnevex.custom.core.data.bean

import java.io.Serializable

/**
 * 价格详情信息
 */
class PriceInfoBean : Serializable {
    //总价
    var totalPrice: String? = null
    //明细
    var priceItems: List<PriceInfoItemBean>? = null
}
