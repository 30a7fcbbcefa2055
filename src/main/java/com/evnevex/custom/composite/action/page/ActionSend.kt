/*
 * Handles the "airport_deliver" event by opening the "/order/transfer" route with orderType set to
 * 2, ignoring both the action bean and the payload.
 */
package com.evnevex.custom.composite.action.page

import android.content.Context

import com.alibaba.android.arouter.launcher.ARouter
import com.garravex.mobile.action.ActionBase
import com.garravex.mobile.action.ActionBean
import com.garravex.mobile.action.annotation.BindEvent

@BindEvent("airport_deliver")
class ActionSend : ActionBase<Any>() {

    override fun execute(context: Context, actionBean: ActionBean<*>?, bean: Any?) {
        ARouter.getInstance().build("/order/transfer").withSerializable("orderType",2).navigation(context)
    }
}
