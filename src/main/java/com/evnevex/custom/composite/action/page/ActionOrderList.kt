/*
 * Opens the "/order/list" route for the "order_list" action after a login check on the action
 * bean; the companion creates a new action bean for that event name through ActionWrapper.
 */
package com.evnevex.custom.composite.action.page

import android.content.Context
import com.garravex.mobile.action.ActionBase
import com.garravex.mobile.action.ActionBean
import com.garravex.mobile.action.annotation.BindEvent
import com.evnevex.custom.composite.action.ActionWrapper
import com.evnevex.custom.composite.utils.LoginUtils
import com.alibaba.android.arouter.launcher.ARouter

/**
 * 跳转订单列表
 */
@BindEvent("order_list")
class ActionOrderList : ActionBase<Any>() {

    override fun execute(context: Context, actionBean: ActionBean<*>?, t: Any?) {
        if (!LoginUtils.isLoginWithActionBean(actionBean)) { // 登录状态
            return
        }
        ARouter.getInstance().build("/order/list").navigation()
    }

    companion object {
        fun getNewActionBean(): ActionBean<*> {
            return ActionWrapper.getNewActionBean("order_list")
        }
    }

}
