/*
 * Sends this device's JPush registration ID to the topmost H5 page. The ID is wrapped under
 * "result" in a JSON object and sent through the page's bridge as the get_register_id event. If
 * there is no top page or bridge, nothing is sent.
 */
package com.evnevex.custom.data.repository

import cn.jpush.android.api.JPushInterface

import com.alibaba.fastjson.JSONObject
import com.alipay.mobile.h5container.api.H5Bridge
import com.alipay.mobile.h5container.api.H5Page
import com.alipay.mobile.nebulaappproxy.utils.H5TinyAppUtils
import com.evnevex.custom.base.core.ApplicationBase

object JsNativeToH5 {

    //发送pushId给h5
    fun sendRegisterId() {
        val jsonData = JSONObject()
        jsonData["result"] = JPushInterface.getRegistrationID(
            ApplicationBase.appContext
        )
        val topH5Page: H5Page? = H5TinyAppUtils.getTopH5Page()
        val bridge: H5Bridge? = topH5Page?.getBridge()
        bridge?.sendDataWarpToWeb("get_register_id", jsonData, null)
    }

}
