/*
 * Handles the "web_title" event by setting a WebInfoActivity's title from the payload. Nothing
 * happens for a null payload, for any other context type, or for an activity that is already
 * finishing.
 */
package com.evnevex.custom.composite.action.page

import android.content.Context

import com.garravex.mobile.action.ActionBase
import com.garravex.mobile.action.ActionBean
import com.garravex.mobile.action.annotation.BindEvent
import com.evnevex.custom.composite.action.bean.ActionWebTitleBean
import com.evnevex.custom.composite.activity.WebInfoActivity

@BindEvent("web_title")
class ActionWebTitle : ActionBase<ActionWebTitleBean>() {

    override fun execute(context: Context, actionBean: ActionBean<*>?, actionWebTitleBean: ActionWebTitleBean?) {
        actionWebTitleBean?.let {
            if (context is WebInfoActivity) {
                if (context.isFinishing) {
                    return
                }
                context.setTitle(it.title)
            }
        }
    }
}
