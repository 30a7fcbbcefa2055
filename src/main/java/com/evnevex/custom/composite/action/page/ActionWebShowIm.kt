/*
 * Handles the "nav_show_message" event by showing or hiding the menu of a WebInfoActivity
 * according to the payload's isShow(). A null payload, any other context type and a finishing
 * activity are all ignored.
 */
package com.evnevex.custom.composite.action.page

import android.content.Context

import com.garravex.mobile.action.ActionBase
import com.garravex.mobile.action.ActionBean
import com.garravex.mobile.action.annotation.BindEvent
import com.evnevex.custom.composite.action.bean.ActionWebShowImBean
import com.evnevex.custom.composite.activity.WebInfoActivity

@BindEvent("nav_show_message")
class ActionWebShowIm : ActionBase<ActionWebShowImBean>() {

    override fun execute(context: Context, actionBean: ActionBean<*>?, actionWebShowImBean: ActionWebShowImBean?) {
        actionWebShowImBean?.let {
            if (context is WebInfoActivity) {
                if (context.isFinishing) {
                    return
                }
                context.setMenuVisible(it.isShow())
            }
        }
    }
}
