/*
 * Handles "close" by finishing the context when it is an Activity. Any other context makes the
 * action do nothing.
 */
package com.evnevex.custom.composite.action.page

import android.app.Activity
import android.content.Context

import com.garravex.mobile.action.ActionBase
import com.garravex.mobile.action.ActionBean
import com.garravex.mobile.action.annotation.BindEvent

@BindEvent("close")
class ActionCloseCurrentActivity: ActionBase<Any?>() {

    override fun execute(context: Context, actionBean: ActionBean<*>?, bean: Any?) {
        if (context is Activity) {
            context.finish()
        }
    }

}
