/*
 * Handles the "web_close" event by finishing the calling Activity. A context that is not an
 * Activity is left alone, and the payload is ignored.
 */
package com.evnevex.custom.composite.action.page

import android.app.Activity
import android.content.Context

import com.garravex.mobile.action.ActionBase
import com.garravex.mobile.action.ActionBean
import com.garravex.mobile.action.annotation.BindEvent

@BindEvent("web_close")
class ActionWebClose: ActionBase<Any>() {

    override fun execute(context: Context, actionBean: ActionBean<*>?, bean: Any?) {
        if (context is Activity) {
            context.finish()
        }
    }
}
