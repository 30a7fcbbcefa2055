/*
 * Handles the "share" event by copying the payload into ShareDialog.Params and then either showing
 * the share dialog or sharing straight to one channel, chosen by type. Only an AppCompatActivity
 * context does anything, because the dialog is shown through its supportFragmentManager. Any other
 * context ends the call with no share and no tracking.
 */
package com.evnevex.custom.composite.action.page

import android.content.Context
import android.text.TextUtils

import androidx.appcompat.app.AppCompatActivity

import com.garravex.mobile.action.ActionBase
import com.garravex.mobile.action.ActionBean
import com.garravex.mobile.action.annotation.BindEvent
import com.evnevex.custom.business.base.ShareDialog
import com.evnevex.custom.composite.action.bean.ActionShareBean
import com.evnevex.custom.core.statistic.sensors.SensorsUtils

@BindEvent("share")
class ActionShare : ActionBase<ActionShareBean>() {

    override fun execute(context: Context, actionBean: ActionBean<*>?, actionShareBean: ActionShareBean) {
        if (context is AppCompatActivity) {
            val params = ShareDialog.Params()
            params.type = actionShareBean.type
            params.title = actionShareBean.title
            params.content = actionShareBean.subtitle
            params.img = actionShareBean.img
            params.url = actionShareBean.url
            params.callback = actionShareBean.callback

            // Type "0" or an empty type shows the dialog. Types "1", "2" and "3" call
            // shareWxFriend, shareWxQuan and shareSina directly without showing it. Any other
            // value shares nothing.
            if ("0" == params.type || TextUtils.isEmpty(params.type)) {
                ShareDialog.newInstance(params, context).show(context.supportFragmentManager, "外部呼起")
            } else if ("1" == params.type) {
                ShareDialog.newInstance(params, context).shareWxFriend()
            } else if ("2" == params.type) {
                ShareDialog.newInstance(params, context).shareWxQuan()
            } else if ("3" == params.type) {
                ShareDialog.newInstance(params, context).shareSina()
            }
            // The share event is recorded whenever source is set, no matter which type branch ran
            // or whether anything was shared.
            if (!TextUtils.isEmpty(actionShareBean.source)) {
                SensorsUtils.shareEvent(actionShareBean.source)
            }

        }
    }
}
