/*
 * Handles the "activity" event by passing the bean's url straight to IntentUtils.webview, with no
 * check on it. The context and actionBean arguments are not used.
 */
package com.evnevex.custom.composite.action.page

import android.content.Context

import com.garravex.mobile.action.ActionBase
import com.garravex.mobile.action.ActionBean
import com.garravex.mobile.action.annotation.BindEvent
import com.evnevex.custom.composite.action.bean.ActionWebBean
import com.evnevex.custom.composite.utils.IntentUtils

/**
 * 打开页面 - Activity
 */
@BindEvent("activity")
class ActionActivity : ActionBase<ActionWebBean>() {

    override fun execute(context: Context, actionBean: ActionBean<*>?, actionWebBean: ActionWebBean) {
        IntentUtils.webview(actionWebBean.url)
    }
}
