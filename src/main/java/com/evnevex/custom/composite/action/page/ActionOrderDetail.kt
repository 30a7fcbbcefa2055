/*
 * Opens the "/order/detail" route for the "order_detail" action after the login check on the
 * action bean passes, and passes the payload's orderNo as the "orderNo" extra.
 */
package com.evnevex.custom.composite.action.page

import android.content.Context
import com.garravex.mobile.action.ActionBase
import com.garravex.mobile.action.ActionBean
import com.garravex.mobile.action.annotation.BindEvent
import com.evnevex.custom.composite.action.bean.ActionOrderDetailBean
import com.evnevex.custom.composite.utils.LoginUtils
import com.alibaba.android.arouter.launcher.ARouter

/**
 * 跳转订单详情
 */
@BindEvent("order_detail")
class ActionOrderDetail : ActionBase<ActionOrderDetailBean>() {

    override fun execute(context: Context, actionBean: ActionBean<*>?, actionOrderDetailBean: ActionOrderDetailBean) {
        if (!LoginUtils.isLoginWithActionBean(actionBean)) { // 登录状态
            return
        }
        // The order number is attached as it is, with no check for emptiness first.
        ARouter.getInstance().build("/order/detail")
            .withString("orderNo", actionOrderDetailBean.orderNo)
            .navigation()
    }

}
