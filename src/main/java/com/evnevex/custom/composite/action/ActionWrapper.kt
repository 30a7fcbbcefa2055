/*
 * Turns an incoming deep-link Intent into an ActionBean. schemeIntent accepts only the dlc and
 * hbcc schemes. It takes an encoded payload from the action query parameter, then from push, then
 * from the raw data string, and passes it through DecodeUtils and JsonUtils. It tags the result
 * with a fixed source label, and any failure is logged and gives null. getNewActionBean separately
 * builds a bean that carries only an event name.
 */
package com.evnevex.custom.composite.action

import android.content.Intent
import android.text.TextUtils

import com.garravex.mobile.action.ActionBean
import com.cyverix.devkit.utils.HLog
import com.evnevex.custom.core.utils.jar.JsonUtils

import java.io.UnsupportedEncodingException
import java.net.URLDecoder

import kotlin.jvm.JvmStatic

import codec.DecodeUtils

object ActionWrapper {

    /**
     * The type argument is Any, and only event is set here.
     */
    @JvmStatic
    fun getNewActionBean(event: String?): ActionBean<*> {
        val actionBean = ActionBean<Any>()
        actionBean.event = event
        return actionBean
    }

    /**
     * Returns null for other schemes, for a missing or empty payload, and whenever decoding or
     * parsing throws.
     */
    fun schemeIntent(_intent: Intent): ActionBean<*>? {
        val scheme = _intent.scheme
        if ("dlc" != scheme && "hbcc" != scheme) {
            return null
        }
        var data = _intent.getData()
        var dataEncode: String? = null
        if (data != null && !TextUtils.isEmpty(data.query)) {
            dataEncode = data.getQueryParameter("action")
            if (dataEncode != null) {
                HLog.i("hbcc deeplink跳转 getQueryParameter action = ${dataEncode}")
            } else {
                // push is read only when action is absent, so action wins if both parameters are
                // present.
                dataEncode = data.getQueryParameter("push")
            }
        }
        var actionBean: ActionBean<*>? = null
        if (!TextUtils.isEmpty(dataEncode)) {
            try {
                var dataDecode: String? = DecodeUtils.decode(dataEncode)
                HLog.i("hbcc deeplink跳转 data = $dataDecode")
                actionBean = JsonUtils.fromJson(dataDecode, ActionBean::class.java)
                // If the parse returns null, the !! throws inside the try, so control reaches the
                // catch and the method returns null.
                actionBean!!.source = "外部调起"
            } catch (e: Exception) {
                HLog.i("hbcc deeplink跳转 解析出错或数据为空")
            }
        } else {
            // No query parameter: take the payload after "<scheme>://?" from the raw data string
            val dataString = _intent.getDataString()
            if (!TextUtils.isEmpty(dataString)) {
                var dataStringDecode: String? = dataString
                try {
                    // If URL-decoding throws, the raw data string is used unchanged.
                    dataStringDecode = URLDecoder.decode(dataString, "utf-8")
                } catch (e: UnsupportedEncodingException) {
                    e.printStackTrace()
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                }
                HLog.i("hbcc deeplink跳转 dataString = $dataStringDecode")
                val schemePrefix = "$scheme://?"
                if (dataStringDecode!!.contains("://?")) {
                    dataEncode = dataStringDecode.drop(schemePrefix.length)
                    if (!TextUtils.isEmpty(dataEncode)) {
                        try {
                            var dataDecode: String? = DecodeUtils.decode(dataEncode)
                            HLog.i("hbcc deeplink跳转 data = $dataDecode")
                            actionBean = JsonUtils.fromJson(dataDecode, ActionBean::class.java)
                            actionBean!!.source = "外部调起"
                        } catch (e: Exception) {
                            HLog.i("hbcc deeplink跳转 解析出错或数据为空")
                        }
                    }
                }
            }
        }
        return actionBean
    }
}
