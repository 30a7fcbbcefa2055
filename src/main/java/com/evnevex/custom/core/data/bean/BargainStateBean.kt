/*
 * Serializable bargain progress for one order: status, amount cut, seconds left and backgrounds
 * for the dynamic and pay-success pages.
 */
package com.evnevex.custom.core.data.bean

import java.io.Serializable

class BargainStateBean : Serializable {

    var orderNo: String? = null
    var bargainStartUrl: String? = null

    var bargainStatus: Int = 0               //砍价状态
    var bargainAmount: Int = 0              //已砍价折扣
    var bargainSeconds: Int = 0             //距结束秒数
    var bargainDynamicPic: String? = null   //动态页面背景图
    var bargainPaySuccessPic: String? = null //支付成功页面背景图

}
