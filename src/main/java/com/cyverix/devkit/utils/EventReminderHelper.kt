/*
 * Builds an insert intent for the system calendar from the page's params and starts it from the
 * given activity. The page gets back a JSON object whose code is "1" when the screen started and
 * "-1" otherwise.
 */
package com.cyverix.devkit.utils

import android.app.Activity
import android.content.Intent
import android.provider.CalendarContract
import com.alibaba.fastjson.JSONObject

/**
 * Calendar reminders for the H5 "cclx_calendar_event" call: opens the system calendar's new-event
 * screen filled from the page's params (title, description, location, startTime/endTime in ms).
 */
object EventReminderHelper {
    fun handleCalendar(activity: Activity?, params: JSONObject): JSONObject {
        val result = JSONObject()
        // Without an activity nothing can be started, so the call fails at once.
        if (activity == null) {
            result["code"] = "-1"
            return result
        }
        val intent = Intent(Intent.ACTION_INSERT).setData(CalendarContract.Events.CONTENT_URI)
            .putExtra(CalendarContract.Events.TITLE, params.getString("title"))
            .putExtra(CalendarContract.Events.DESCRIPTION, params.getString("description"))
            .putExtra(CalendarContract.Events.EVENT_LOCATION, params.getString("location"))
        // Each time is added only when getLong finds it, so a missing key leaves the calendar's
        // own default.
        params.getLong("startTime")?.let { intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, it) }
        params.getLong("endTime")?.let { intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, it) }
        // A failure to start, such as no app handling the insert, is logged and reported as -1.
        result["code"] = try {
            activity.startActivity(intent)
            "1"
        } catch (e: Exception) {
            HLog.e("日历提醒失败", e)
            "-1"
        }
        return result
    }
}
