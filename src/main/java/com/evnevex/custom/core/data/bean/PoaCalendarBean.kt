/*
 * One dated price and stock entry for a goods number, where status and stock stay null when
 * absent.
 */
package com.evnevex.custom.core.data.bean

import java.io.Serializable

class PoaCalendarBean : Serializable {
    /** 产品编码 */
    var goodsNo: String? = null
    /** 商品价格 */
    var price: Int = 0
    /** 配置日期 */
    var setDate: String? = null
    /** 状态 */
    var status: Int? = null
    /** 库存 */
    var stock: Int? = null
}
