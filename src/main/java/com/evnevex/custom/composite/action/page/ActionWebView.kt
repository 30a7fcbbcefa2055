/*
 * Handles the "webview" event by opening the payload url through IntentUtils.webview, and can
 * first navigate to the main route.
 */
package com.evnevex.custom.composite.action.page

import android.content.Context
import android.content.Intent

import com.alibaba.android.arouter.launcher.ARouter
import com.garravex.mobile.action.ActionBase
import com.garravex.mobile.action.ActionBean
import com.garravex.mobile.action.annotation.BindEvent
import com.evnevex.custom.composite.action.bean.ActionWebBean
import com.evnevex.custom.composite.utils.IntentUtils

@BindEvent("webview")
class ActionWebView: ActionBase<ActionWebBean>() {

    override fun execute(context: Context, actionBean: ActionBean<*>?, actionWebBean: ActionWebBean) {
        // When isClearTaskOn is set, "/home/main" is opened with FLAG_ACTIVITY_CLEAR_TOP, which
        // removes activities above an existing main instance. This happens before the web view is
        // requested.
        if (actionWebBean.isClearTaskOn) {
            ARouter.getInstance().build("/home/main").withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation(context)
        }
        IntentUtils.webview(actionWebBean.url)
    }
}
