/*
 * Serializable record of one add-on order, holding its number, status, payment state, paid amount
 * in cents, timestamps, type and the POI it concerns.
 */
package com.evnevex.custom.core.data.bean

import java.io.Serializable

class OrderAdditionalBean : Serializable {
    var additionalNo: String? = null   //增项单号
    var additionalStatus: String? = null   //增项状态
    var payStatus//支付状态
            : String? = null
    /**
     * The type is inferred as Int from the zero default, which also stands for no amount.
     */
    var priceActual//实付金额，单位分
            = 0
    var createTime: String? = null   //创建时间
    /**
     * This is a numeric code, while the two fields below hold its readable name and description.
     */
    var additionalType = 0   //增项类型
    var additionalTypeName: String? = null   //增项类型名称
    var additionalTypeDesc: String? = null
    var poiName: String? = null
    var poiAddress: String? = null
    var poiId: String? = null
    var poiPoint: String? = null
    var updateTime: String? = null
    /**
     * The flag is held as a string, so it is compared as text.
     */
    var payOrderTogether//0单独支付商品 1一起支付商品
            : String? = null
    var priceChannel = 0
}
