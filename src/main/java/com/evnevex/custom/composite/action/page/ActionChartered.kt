/*
 * Handles "car_chartered" by routing through ARouter to "/trip/charter". The bean and actionBean
 * are ignored, and no login check is made.
 */
package com.evnevex.custom.composite.action.page

import android.content.Context

import com.alibaba.android.arouter.launcher.ARouter
import com.garravex.mobile.action.ActionBase
import com.garravex.mobile.action.ActionBean
import com.garravex.mobile.action.annotation.BindEvent

/*
 * 包车页
 */
@BindEvent(value = "car_chartered")
class ActionChartered : ActionBase<Any>() {


    override fun execute(context: Context, actionBean: ActionBean<*>?, bean: Any?) {
        ARouter.getInstance().build("/trip/charter")
                .navigation()

    }

}
