/*
 * Opens the "/order/transfer" route for the "airport_pickup" action from the given context, with
 * orderType 1 as a Serializable extra; the action bean and payload are never read.
 */
package com.evnevex.custom.composite.action.page

import android.content.Context
import com.garravex.mobile.action.ActionBase
import com.garravex.mobile.action.ActionBean
import com.garravex.mobile.action.annotation.BindEvent
import com.alibaba.android.arouter.launcher.ARouter

/**
 * 接机
 */
@BindEvent("airport_pickup")
class ActionPickup : ActionBase<Any?>() {

    override fun execute(context: Context, actionBean: ActionBean<*>?, t: Any?) {
        ARouter.getInstance().build("/order/transfer")
            .withSerializable("orderType", 1)
            .navigation(context)
    }


}
