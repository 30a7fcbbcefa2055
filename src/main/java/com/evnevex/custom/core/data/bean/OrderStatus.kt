/*
 * Integer constants for order states, compared with OrderListItemBean.orderStatus; there ADD_PAY
 * switches the payment countdown to the journey remaining time.
 */
package com.evnevex.custom.core.data.bean

object OrderStatus {
    const val INITSTATE =1  //待支付
    const val PAYSUCCESS =2  //待派单
    const val GUIDE_PICKUP =3//司导出发
    const val GUIDE_LEAVE =4
    const val GUIDE_ARRIVALS =5 //司导-到达位置
    const val SERVICING = 6   //服务中
    const val STROKE_END = 7  //行程结束
    const val CANCELED = 8 //已取消
    const val CLOSE = 9
    const val DISPUTING = 10
    const val CANCEL_SERVICEED = 11
    const val ADD_PAY = 12 //待支付附加费用
}
