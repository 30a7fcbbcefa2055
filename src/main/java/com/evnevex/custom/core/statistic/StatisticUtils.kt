/*
 * Sends tracking events to HbcStatistic, which has two outlets: sensors() and aliLog under a named
 * channel. eventOfAliLog merges the common parameters from AliLogUtils into the properties and
 * sends them as one string, under the event key, inside a "DLCAPP" event. trackAvro builds the
 * Avro JSON through AvroUtils, sends it to the "prd-front" channel and returns it. event then
 * attaches that string as base_log to a sensors event. Network requests take the path netEvent,
 * then netTrackEvent, then eventOfAliLog. Most methods catch their own exceptions and log them, so
 * tracking failures do not reach callers.
 */
package com.evnevex.custom.core.statistic

import android.text.TextUtils

import com.google.gson.reflect.TypeToken
import com.evnevex.custom.base.core.ApplicationBase
import com.evnevex.custom.core.net.NetRoot
import com.evnevex.custom.core.statistic.bean.AvroBean
import com.cyverix.devkit.utils.HLog
import com.evnevex.custom.core.utils.jar.JsonUtils
import com.evnevex.statistic.HbcStatistic

import preference.SharedPreferenceManager

import kotlin.jvm.JvmStatic

import org.json.JSONObject

object StatisticUtils {

    @Deprecated("")
    @JvmStatic
    fun event(key: String?, properties: JSONObject, avroBean: AvroBean?) {
        try {
            // trackAvro runs first and sends its own aliLog event, so one call here can report
            // twice: Avro to "prd-front" and this event to sensors.
            val avroInfo = trackAvro(properties, avroBean)
            // The properties are round-tripped through Gson into a mutable map; a null result
            // fails the !!, which the catch logs, and the sensors event is skipped after the Avro
            // event was already sent.
            val attrMap: MutableMap<String, Any> = JsonUtils.fromJson(
                    properties.toString(),
                    object : TypeToken<Map<String?, Any?>?>() {}.type
            )!!
            if (avroInfo != null) {
                attrMap["base_log"]=avroInfo
            }
            HbcStatistic().event(key,attrMap).sensors()
        } catch (e: Exception) {
            HLog.e("异常埋点",e)
        }
    }


    /**
     * JSON请求网络埋点
     */
    @JvmStatic
    fun <M> netEvent(url: String, sentRequestAtMillis: Long, requestCost: Long, responseHaders :Map<String, List<String>>?, netErrorCode : Int, body: NetRoot<*>?) {
        try {
            // The server code and message default to 0 and an empty string when there is no parsed
            // body.
            var hbcErrorCode = 0
            var hbcErrorMessage = ""
            body?.let {
                hbcErrorCode = it.status
                hbcErrorMessage = it.message.toString()
            }

            var traceid = ""
            // Only the first value of the traceId header is used; an empty value list makes get(0)
            // throw, and the outer catch drops the whole event.
            if (responseHaders?.containsKey("traceId") == true && responseHaders["traceId"] != null) {
                traceid = responseHaders["traceId"]?.get(0) ?: ""
            }
            // The HTTP code is sent as a string, and the send time goes from milliseconds to whole
            // seconds, so 12345 becomes 12; requestCost is passed on unchanged.
            netTrackEvent(
                    url,
                    "" + netErrorCode,
                    if (body == null) "" else body.message,
                    sentRequestAtMillis / 1000,
                    requestCost,
                    hbcErrorCode,
                    hbcErrorMessage,
                    traceid
            )

        }  catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 网络请求埋点
     */
    private fun netTrackEvent(url: String, netErrorCode: String, netErrorMsg: String?, startTime: Long, requestCost: Long, hbcErrorCode: Int, hbcErrorMessage: String, traceid: String) {
        try {
            val properties = JSONObject()
            // The keys share the hbc prefix of the common parameters that eventOfAliLog adds to
            // this object.
            properties.put("hbcServerApi", url)
            properties.put("hbcHttpCode", netErrorCode)
            properties.put("hbcNeterrorMsg", netErrorMsg)
            properties.put("hbcStartTimestamp", startTime)
            properties.put("hbcRequestCost", requestCost)
            properties.put("hbcServerCode", hbcErrorCode)
            properties.put("hbcServerMessage", hbcErrorMessage)
            properties.put("hbcServerTraceid", traceid)
            eventOfAliLog("netTrackEvent", properties)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * APP进入后台
     */
    @JvmStatic
    fun onAppBackstage() {
        // This sensors call sits outside the try, so its exceptions reach the caller, while the
        // Avro part below is caught.
        HbcStatistic().event("hbcAppBackstage").sensors()
        try {
            val avroBean = AvroBean("backstage", "Hbc", "App", "示例出行APP进入后台", "示例出行APP进入后台")
            trackAvro(JSONObject(),avroBean)
        } catch (e : Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 组件控件事件触发
     * hbcAppClick
     * 页面ID：pageName
     * 页面标题：pageTitle
     * 点击控件：clickElement
     */
    @JvmStatic
    fun onAppClick(pageName: String?, pageTitle: String?, element: String?) {
        // The click is reported only when page name, page title and element are all non-empty;
        // otherwise nothing is sent.
        if (!TextUtils.isEmpty(
                        pageName
                ) && !TextUtils.isEmpty(
                pageTitle
        ) && !TextUtils.isEmpty(element)
        ) {
            val attrMap = HashMap<String, Any>()
            if (element != null) {
                attrMap["clickElement"] = element
            }
            if (pageName != null) {
                attrMap["pageName"] = pageName
            }
            if (pageTitle != null) {
                attrMap["pageTitle"] = pageTitle
            }
            HbcStatistic().event("hbcAppClick", attrMap).sensors()
        }

    }



    fun onAppStart(isFirstTime: String, isOpenPush: Boolean, isFromback: String) {
        try {
            val attrMap = HashMap<String, Any>()
            // isFirstTime and isFromback are "1"/"0" strings, while isOpenPush is sent as a
            // boolean.
            attrMap["isFirstTime"] = isFirstTime
            attrMap["isOpenPush"] = isOpenPush
            attrMap["isFromback"] = isFromback
            HbcStatistic().event("hbcAppStart", attrMap).sensors()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    @JvmStatic
    fun onAppStartSample(isOpenPush: Boolean) {
        try {
            // The stored start version is read from shared preferences; a missing value also
            // differs from the literal below.
            val oldVserion = SharedPreferenceManager.getInstance().getString("app_start_version")

            // First launch is "1" whenever the stored version is not exactly "8.8.5".
            val isFirstTime = if (oldVserion != "8.8.5")  "1"  else "0"

            // A swtichStatus of 2 means a return from the background; AliLogUtils reads the same
            // field as foreground when it is 1.
            val isFromback = if (ApplicationBase.swtichStatus == 2) "1" else "0"
            onAppStart(isFirstTime, isOpenPush, isFromback)
        } catch (e: Exception) {
        }

    }

    @JvmStatic
    fun eventOfAliLog(key: String?, map: Map<String?, Any?>?) {
        try {
            // An empty or null key, or a null or empty map, sends nothing.
            if (TextUtils.isEmpty(key)) {
                return
            }
            if (map != null && map.size > 0) {
                eventOfAliLog(key, JSONObject(map))
            }
        } catch (e: Exception) {
            HLog.e("异常埋点",e)
        }
    }

    fun eventOfAliLog(key: String?, properties: JSONObject?) {
        try {
                key?.let {
                    // A null properties object makes getParams start a new object, so only the
                    // common parameters are sent; otherwise they are merged into the caller's
                    // object.
                    val params = AliLogUtils.getParams(properties).toString()
                    // The whole parameter object is sent as one string value, under the given key,
                    // in a map inside the "DLCAPP" event.
                    HbcStatistic().event("DLCAPP", hashMapOf<String, Any>(it to params)).aliLog("prd-mobile")
                }

        } catch (e: Exception) {
            HLog.e("异常埋点",e)
        }
    }

    /**
     * 上报神策埋点
     */
    @JvmStatic
    fun trackSensors(key : String?,properties: JSONObject){
        try {
                // Unlike event, no Avro record is built or sent; only the Gson-converted
                // properties go to sensors.
                val attrMap: MutableMap<String, Any?> = JsonUtils.fromJson(
                        properties.toString(),
                        object : TypeToken<Map<String?, Any?>?>() {}.type
                )!!
                HbcStatistic().event(key,attrMap).sensors()
        }catch (e : Exception) {
            HLog.e("异常埋点",e)
        }
    }

    @JvmStatic
    fun trackAvro(properties: JSONObject?, avroBean: AvroBean?): String? {
        var avroInfo: String? = null
        try {
            // A null bean, or one whose checkData is false, returns null without sending.
            if (avroBean == null || !avroBean.checkData()) {
                return null
            }
            // A null from AvroUtils, which means it failed, also returns null at once.
            avroInfo = AvroUtils.getAvroInfo(properties, avroBean) ?: return null

            var attrMap = HashMap<String?, Any?>()

            avroInfo?.let {
                attrMap["base_log"]=avroInfo
            }

            // A failed send is only logged by this inner catch, so the built string is still
            // returned to the caller, and event still attaches it.
            try {
                HbcStatistic().event("DLCAPP",attrMap).aliLog("prd-front")
            }catch (e : Exception) {
                HLog.e("异常埋点",e)
            }
        } catch (e: Exception) {
            HLog.e("异常埋点",e)
        }

        return avroInfo
    }

}
