/*
 * Handles "coupon_list" by routing to "/order/coupon" after a login check. It also offers a
 * factory for an ActionBean that carries the same event code.
 */
package com.evnevex.custom.composite.action.page

import android.content.Context

import com.alibaba.android.arouter.launcher.ARouter
import com.garravex.mobile.action.ActionBase
import com.garravex.mobile.action.ActionBean
import com.garravex.mobile.action.annotation.BindEvent
import com.evnevex.custom.composite.action.ActionWrapper
import com.evnevex.custom.composite.utils.LoginUtils

/**
 * 优惠券列表
 */
@BindEvent("coupon_list")
class ActionCouponList : ActionBase<Any?>() {
    override fun execute(context: Context, actionBean: ActionBean<*>?, bean: Any?) {
        if (!LoginUtils.isLoginWithActionBean(actionBean)) return
        ARouter.getInstance().build("/order/coupon").navigation()
    }

    companion object {
        fun getNewActionBean(): ActionBean<*> {
            return ActionWrapper.getNewActionBean("coupon_list")
        }
    }
}
