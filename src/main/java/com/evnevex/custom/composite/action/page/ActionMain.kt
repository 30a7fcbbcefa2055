/*
 * Opens the "/home/main" route for the "main" action with FLAG_ACTIVITY_CLEAR_TOP, which closes
 * the activities stacked above an existing instance in the task.
 */
package com.evnevex.custom.composite.action.page

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.garravex.mobile.action.ActionBase
import com.garravex.mobile.action.ActionBean
import com.garravex.mobile.action.annotation.BindEvent
import com.evnevex.custom.composite.action.bean.ActionMainBean
import com.alibaba.android.arouter.launcher.ARouter

/**
 * 跳转主页面
 */
@BindEvent("main")
class ActionMain : ActionBase<ActionMainBean>() {

    override fun execute(context: Context, actionBean: ActionBean<*>?, t: ActionMainBean?) {
        // Any context that is not an AppCompatActivity makes this a no-op, and the payload is
        // never read.
        if (context is AppCompatActivity) {
            ARouter.getInstance().build("/home/main")
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .navigation(context)
        }
    }

}
