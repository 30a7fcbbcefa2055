/*
 * Turns an AvroBean and optional event properties into one JSON string describing the client, the
 * user, the environment and the event. The top-level object carries a tracing id, timestamps and a
 * nested client block, plus a userInfo block only for a logged-in user. The event's own data goes
 * last, under a key derived from the bean.
 */
package com.evnevex.custom.core.statistic

import android.os.Build

import com.evnevex.custom.core.data.local.UserLocal
import com.evnevex.custom.core.statistic.bean.AvroBean
import com.evnevex.custom.core.utils.PhoneInfo

import kotlin.jvm.JvmStatic

import org.json.JSONObject

object AvroUtils {
    @JvmStatic
    fun getAvroInfo(properties: JSONObject?, avroBean: AvroBean?): String? {
        var baseLog: String? = null
        try {
            if (avroBean != null) {
                val client = JSONObject()
                // The client block holds fixed platform values plus the stored access key and the
                // Build manufacturer, model and release.
                client.put("clientType", "APP")
                client.put("accessKey", UserLocal.getAccessKey())
                client.put("manufacturer", Build.MANUFACTURER)
                client.put("model", Build.MODEL)
                client.put("os", "Android")
                client.put("osVersion", Build.VERSION.RELEASE)
                client.put("ip", "")
                client.put("appVersion", "8.8.5")
                client.put("browser", "")
                client.put("browserVersion", "")
                val json = JSONObject()
                json.put("tracingId", PhoneInfo.iMEI)
                json.put("project", "DLCAPP")
                json.put("uri", "")
                json.put("host", "https://api-gw.example/capp/")
                // startTime and endTime each read the clock separately in milliseconds, so they
                // can differ by a millisecond.
                json.put("startTime", System.currentTimeMillis())
                json.put("endTime", System.currentTimeMillis())
                json.put("status", 200)
                json.put("client", client)
                // A logged-in user gets a userInfo block, with uname empty when the nickname is
                // null or empty; otherwise userId is the four-character string "null" rather than
                // a JSON null.
                if (UserLocal.isLogin()) {
                    val user = JSONObject()
                    user.put("userType", "")
                    user.put("uname", if (UserLocal.getUserBean()?.nickName?.isNotEmpty() == true) UserLocal.getUserBean()?.nickName else "")
                    user.put("userToken", UserLocal.getUserToken())
                    json.put("userInfo", user)
                    json.put("userId", UserLocal.getUserId())
                } else {
                    json.put("userId", "null")
                }
                properties?.let {
                    // Only the properties key "AbTest" is copied, under the lower-case key
                    // "abTest"; the other properties reach the output only through getEventBean.
                    if (it.has("AbTest")) {
                        json.put("abTest", properties.getString("AbTest"))
                    }
                }
                if ("formal" == "examination") {
                    json.put("env", "测试环境")
                } else if ("formal" == "developer") {
                    json.put("env", "开发环境")
                } else {
                    json.put("env", "正式环境")
                }
                json.put("eventType", avroBean.eventType)
                // The event payload is keyed by AvroBean.toLowerCaseFirstOne of accusatival, and
                // its value comes from getEventBean with the same properties.
                json.put(AvroBean.toLowerCaseFirstOne(avroBean.accusatival), avroBean.getEventBean(properties))
                baseLog = json.toString()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return baseLog
    }
}
