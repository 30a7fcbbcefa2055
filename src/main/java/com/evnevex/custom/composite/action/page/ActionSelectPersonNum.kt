/*
 * Shows a person-count dialog for the "selectPersonNum" action on a WebInfoActivity, seeded with
 * the payload's adult and child counts. Each change the dialog reports is sent back to the page
 * through doWebJs on the payload's callback.
 */
package com.evnevex.custom.composite.action.page

import android.content.Context
import com.google.gson.JsonObject
import com.garravex.mobile.action.ActionBase
import com.garravex.mobile.action.ActionBean
import com.garravex.mobile.action.annotation.BindEvent
import com.evnevex.custom.business.guide.widget.GuideCountDialog
import com.evnevex.custom.composite.action.bean.ActionSelectPersonNumBean
import com.evnevex.custom.composite.activity.WebInfoActivity
import com.evnevex.custom.core.utils.jar.CommonUtils

/**
 * 选择人数
 * 参数：adultCount：格式：数字
 * childCount：格式：数字
 * 返回对象：
 * adultCount：格式：数字
 * childCount：格式：数字
 */
@BindEvent("selectPersonNum")
class ActionSelectPersonNum : ActionBase<ActionSelectPersonNumBean>() {

    override fun execute(context: Context, actionBean: ActionBean<*>?, bean: ActionSelectPersonNumBean?) {
        if (bean != null && context is WebInfoActivity) {
            if (context.isFinishing) return
            // Both counts from the payload are converted with CommonUtils.getCountInteger before
            // they reach the dialog.
            GuideCountDialog.newInstance(
                CommonUtils.getCountInteger(bean.adultCount),
                CommonUtils.getCountInteger(bean.childCount)
            )
                .show(context.supportFragmentManager, object : GuideCountDialog.OnCountChangeListener {
                    override fun onCountChange(adult: Int, child: Int) {
                        val jsonObject = JsonObject()
                        // The reply uses the same adultCount and childCount keys as the request,
                        // so the page reads back the fields it sent.
                        jsonObject.addProperty("adultCount", adult);
                        jsonObject.addProperty("childCount", child);
                        context.doWebJs(bean.callback, jsonObject);
                    }
                })
        }
    }
}
