/*
 * For the "start_system_browser" event, opens the payload url in whichever installed app handles
 * ACTION_VIEW for it. A null payload or an empty url does nothing.
 */
package com.evnevex.custom.composite.action.page

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils

import com.garravex.mobile.action.ActionBase
import com.garravex.mobile.action.ActionBean
import com.garravex.mobile.action.annotation.BindEvent
import com.evnevex.custom.composite.action.bean.ActionSystemBrowserBean

@BindEvent("start_system_browser")
class ActionSystemBrowser : ActionBase<ActionSystemBrowserBean>() {

    override fun execute(context: Context, actionBean: ActionBean<*>?, actionTextBean: ActionSystemBrowserBean?) {
        actionTextBean?.let {
            if (!TextUtils.isEmpty(it.url)) {
                val uri = Uri.parse(it.url)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                // Starting an activity from a non-Activity context requires
                // FLAG_ACTIVITY_NEW_TASK, or startActivity throws. An Activity context opens the
                // new screen in its own task.
                if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                try {
                    context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    // No installed app handles this url.
                }
            }
        }
    }

}
