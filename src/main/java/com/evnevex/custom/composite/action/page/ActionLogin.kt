/*
 * Opens the login page through ARouter for the "user_login" action unless a user is already logged
 * in, and forwards any non-empty callback found in the action's JSON data as the "h5Callback"
 * extra.
 */
package com.evnevex.custom.composite.action.page

import android.content.Context
import android.text.TextUtils
import com.garravex.mobile.action.ActionBase
import com.garravex.mobile.action.ActionBean
import com.garravex.mobile.action.annotation.BindEvent
import com.evnevex.custom.composite.action.bean.ActionLoginBean
import com.evnevex.custom.core.data.local.UserLocal
import com.evnevex.custom.core.utils.jar.JsonUtils
import com.alibaba.android.arouter.launcher.ARouter

/**
 * 登录页跳转
 */
@BindEvent("user_login")
class ActionLogin : ActionBase<Any>() {

    override fun execute(context: Context, actionBean: ActionBean<*>?, t: Any?) {
        // When a user is already logged in there is nothing to open, so a repeated login action
        // does nothing.
        if (UserLocal.isLogin()) { // 登录了，不需要做任何事情了
            return
        }
        val navigation = ARouter.getInstance().build("/login/activity")
        // data字段不为空时，带上H5回调
        actionBean?.let {
            if (it.data != null) {
                val bean = JsonUtils.fromJson<ActionLoginBean>(it.data, ActionLoginBean::class.java)!!
                if (!TextUtils.isEmpty(bean.callback)) {
                    navigation.withString("h5Callback", bean.callback)
                }
            }
        }
        // The postcard is sent only after the optional extra has been attached.
        navigation.navigation()
    }

}
