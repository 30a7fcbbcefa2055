/*
 * Handles the "selectDayNum" action by showing a day-picker dialog and sending the result back to
 * the web page. It runs only when the bean is non-null and the context is a live WebInfoActivity.
 * Otherwise it does nothing.
 */
package com.evnevex.custom.composite.action.page

import android.content.Context
import com.garravex.mobile.action.ActionBase
import com.garravex.mobile.action.ActionBean
import com.garravex.mobile.action.annotation.BindEvent
import com.google.gson.JsonObject
import com.evnevex.custom.business.order.time.DaySelectDialog
import com.evnevex.custom.composite.action.bean.ActivonSelectDayNumBean
import com.evnevex.custom.composite.activity.WebInfoActivity
import com.evnevex.custom.core.utils.jar.CommonUtils

@BindEvent("selectDayNum")
class ActivonSelectDayNum : ActionBase<ActivonSelectDayNumBean>() {

    override fun execute(context: Context, actionBean: ActionBean<*>?, bean: ActivonSelectDayNumBean?) {
        bean?.let { data ->
            if (context is WebInfoActivity) {
                // A finishing activity cannot safely show a fragment dialog, so the action is
                // dropped.
                if (context.isFinishing) return
                val dialog = DaySelectDialog.newInstance(data.currentDay, data.title)
                dialog.show(context.supportFragmentManager,object : DaySelectDialog.OnSelectListener {
                    override fun onSelect(date: String?) {
                        val jsonObject = JsonObject()
                        // The picked date string is turned into an integer, which is sent under
                        // the key "dayCount" through the JavaScript callback named in the bean.
                        val getCount = CommonUtils.getCountInteger(date)
                        jsonObject.addProperty("dayCount", getCount)
                        context.doWebJs(data.callback, jsonObject)
                    }
                })
            }
        }
    }

}
