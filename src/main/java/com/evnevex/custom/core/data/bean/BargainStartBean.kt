/*
 * Serializable bargain order: order type and status with their names, bargain status and amount,
 * service time, car model and addresses, quote, price and bargain page URLs.
 */
package com.evnevex.custom.core.data.bean

import java.io.Serializable

class BargainStartBean : Serializable {

    var orderNo: String? = null
    var orderType: Int = 0                    //订单分类
    var orderTypeName: String? = null         //订单分类名字
    var orderStatus: Int = 0                  //订单状态
    var orderStatusName: String? = null       //订单状态名字
    var bargainStatus: Int = 0                //砍价状态
    var bargainAmount: Int = 0                //已砍价金额
    /**
     * Nullable, unlike the other counts, so a missing day count stays null rather than 0.
     */
    var customDays: Int? = null               //定制天数
    var serviceTime: String? = null           //服务时间
    var goodsName: String? = null             //具体商品名
    var serviceCarModel: String? = null
    var serviceCarModelName: String? = null
    var serviceDestAddress: String? = null
    var serviceDestAddressDetail: String? = null
    var serviceStartAddress: String? = null
    var serviceStartAddressDetail: String? = null

    var quoteName: String? = null
    var priceActual: Int = 0
    var bargainStartUrl: String? = null
    var bargainBackUrl: String? = null
    var bargainMessage: String? = null


    /**
     * True only for order types 1 to 4; the default 0 gives false.
     */
    fun isGenerOrder(): Boolean {
        return orderType == 1 || orderType == 2 || orderType == 3 || orderType == 4
    }

}
