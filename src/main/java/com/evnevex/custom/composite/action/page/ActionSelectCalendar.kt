/*
 * Shows a date picker for the "selectCalendar" action on a WebInfoActivity and returns the chosen
 * day to the web page. The TimeSelectDialog params come from the payload: a title with a default,
 * an optional preselected yyyy-MM-dd date, a start of now and an end some months ahead. Each
 * selection goes back through doWebJs to the payload's callback as a JSON object with a "date"
 * field.
 */
package com.evnevex.custom.composite.action.page

import android.content.Context
import android.text.TextUtils
import com.google.gson.JsonObject
import com.garravex.mobile.action.ActionBase
import com.garravex.mobile.action.ActionBean
import com.garravex.mobile.action.annotation.BindEvent
import com.evnevex.custom.business.order.time.TimeSelectDialog
import com.evnevex.custom.composite.action.bean.ActionSelectCalendarBean
import com.evnevex.custom.composite.activity.WebInfoActivity
import com.evnevex.custom.core.data.bean.ChooseDateBean
import com.evnevex.custom.core.utils.jar.CommonUtils
import com.evnevex.custom.core.utils.jar.DateFormatUtils
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * 选择日期规则:（1） 开始日期：今日
 * （2）截止日期：如果字段有值，即为该字段（该字段为几即后推几月）；如果没有，为后推12个月
 * （3）默认日期：currentDate有值，即为该日期
 * 参数Date：格式：yyyy-MM-dd
 * 返回Date：格式：yyyy-MM-dd
 */
@BindEvent("selectCalendar")
class ActionSelectCalendar : ActionBase<ActionSelectCalendarBean>() {

    override fun execute(context: Context, actionBean: ActionBean<*>?, bean: ActionSelectCalendarBean?) {
        // The action needs both a payload and a WebInfoActivity, because the dialog uses that
        // activity's fragment manager and the result returns through its doWebJs; otherwise
        // nothing happens.
        if (bean != null && context is WebInfoActivity) {
            if (context.isFinishing) return
            val params = TimeSelectDialog.Params()
            params.timeType = 1
            params.title = if (TextUtils.isEmpty(bean.title)) "预计出发时间" else bean.title
            if (!TextUtils.isEmpty(bean.currentDate)) {
                params.selectedCalendar = DateFormatUtils.getCalendar("yyyy-MM-dd", bean.currentDate.toString())
            }
            val startCalendar = Calendar.getInstance(Locale.SIMPLIFIED_CHINESE).apply { time = Date(System.currentTimeMillis()) }
            params.startCalendar = startCalendar
            val monthOffset = CommonUtils.getCountInteger(bean.monthOffset)
            val endCalendar = Calendar.getInstance(Locale.SIMPLIFIED_CHINESE).apply {
                time = Date(System.currentTimeMillis())
                // A monthOffset of zero or less falls back to 12. For example, an offset of 3 on
                // 15 Jan gives an end date of 15 Apr, and an offset of 0 gives 15 Jan of the next
                // year.
                add(Calendar.MONTH, if (monthOffset <= 0) 12 else monthOffset)
            }
            params.endCalendar = endCalendar
            TimeSelectDialog.newInstance(params).show(context.supportFragmentManager, object : TimeSelectDialog.OnSelectListener {
                override fun onSelect(chooseDateBean: ChooseDateBean?) {
                    val jsonObject = JsonObject()
                    chooseDateBean?.let {
                        val serviceDate = it.serviceDate
                        // A null serviceDate is sent as a JSON null "date", while a null
                        // chooseDateBean sends no callback at all.
                        jsonObject.addProperty("date", if (serviceDate != null) DateFormatUtils.formatDate("yyyy-MM-dd", serviceDate) else null)
                        context.doWebJs(bean.callback, jsonObject)
                    }
                }
            })
        }
    }

}
