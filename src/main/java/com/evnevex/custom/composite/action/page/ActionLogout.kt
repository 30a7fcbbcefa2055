/*
 * Handles the "user_logout" action by handing off entirely to LoginUtils.kickOut; the context,
 * action bean and payload are never read.
 */
package com.evnevex.custom.composite.action.page

import android.content.Context
import com.garravex.mobile.action.ActionBase
import com.garravex.mobile.action.ActionBean
import com.garravex.mobile.action.annotation.BindEvent
import com.evnevex.custom.composite.utils.LoginUtils

/**
 * 退出登录
 */
@BindEvent("user_logout")
class ActionLogout : ActionBase<Any>() {

    override fun execute(context: Context, actionBean: ActionBean<*>?, t: Any?) {
        LoginUtils.kickOut()
    }

}
