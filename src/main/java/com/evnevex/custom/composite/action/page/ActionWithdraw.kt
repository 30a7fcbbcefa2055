/*
 * Handles the "withdraw_list" event by routing to "/withdraw/activity" and ignoring the payload.
 * The companion builds a matching ActionBean through ActionWrapper.getNewActionBean with the same
 * event name, so callers need not repeat the string.
 */
package com.evnevex.custom.composite.action.page

import android.content.Context

import com.alibaba.android.arouter.launcher.ARouter
import com.garravex.mobile.action.ActionBase
import com.garravex.mobile.action.ActionBean
import com.garravex.mobile.action.annotation.BindEvent
import com.evnevex.custom.composite.action.ActionWrapper

@BindEvent("withdraw_list")
class ActionWithdraw: ActionBase<Any>() {

    override fun execute(context: Context, actionBean: ActionBean<*>?, bean: Any?) {
        ARouter.getInstance().build("/withdraw/activity").navigation(context)
    }

    companion object {

        fun getNewActionBean(): ActionBean<*> {
            return ActionWrapper.getNewActionBean("withdraw_list")
        }
    }
}
