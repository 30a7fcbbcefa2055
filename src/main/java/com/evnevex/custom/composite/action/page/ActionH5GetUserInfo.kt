/*
 * Handles "h5_get_userinfo" by sending the stored user bean to the page's JavaScript callback.
 * Before sending, it sets the bean's accessKey from UserLocal.
 */
package com.evnevex.custom.composite.action.page

import android.content.Context

import com.garravex.mobile.action.ActionBase
import com.garravex.mobile.action.ActionBean
import com.garravex.mobile.action.annotation.BindEvent
import com.evnevex.custom.composite.action.bean.ActionCallbackBean
import com.evnevex.custom.composite.activity.WebInfoActivity
import com.evnevex.custom.core.data.local.UserLocal

/**
 * H5取用户信息
 */
@BindEvent(value = "h5_get_userinfo")
class ActionH5GetUserInfo : ActionBase<ActionCallbackBean>() {

    override fun execute(context: Context, actionBean: ActionBean<*>?, actionCallbackBean: ActionCallbackBean) {
        // With no stored user, the action returns and the callback is never called.
        val userBean = UserLocal.getUserBean() ?: return
        userBean.accessKey = UserLocal.getAccessKey()

        // Only a WebInfoActivity receives the user bean.
        if (context is WebInfoActivity) {
            context.doWebJs(actionCallbackBean.callback, userBean)
        }
    }
}
