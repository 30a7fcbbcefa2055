/*
 * Subscribes the H5 bridge to the names in HBCJsPluginConstants.events and forwards each incoming
 * call to HJsApiCenter.handleJsApiH5. A call whose action is hbcJsApi, in any letter case, and
 * whose param holds an event key is routed under that event name. Every other call is routed under
 * its lowercased action.
 */
package cn.dalneza.mpaas.plugin

import android.util.Log
import cn.dalneza.mpaas.data.HBCJsPluginConstants
import com.alibaba.fastjson.JSONObject
import com.alipay.mobile.h5container.api.H5BridgeContext
import com.alipay.mobile.h5container.api.H5Event
import com.alipay.mobile.h5container.api.H5EventFilter
import com.alipay.mobile.h5container.api.H5SimplePlugin
import java.util.Locale

class HBCJsPlugin : H5SimplePlugin() {


    override fun onPrepare(filter: H5EventFilter?) {
        super.onPrepare(filter)
        // A null filter registers nothing.
        filter?.let {
            it.setEventsList(HBCJsPluginConstants.events.asList())
        }
    }

    override fun handleEvent(event: H5Event?, context: H5BridgeContext?): Boolean {
        Log.d("HBCJsPlugin", "===>收到JsApi调用,Action:${event?.action},${event?.param.toString()}")

        val tmpAction = event?.action?.lowercase(Locale.ROOT)
        // For action "HBCJSAPI" with param {event:"scan"}, the center gets "scan" with the whole
        // param. That inner name is not lowercased.
        if (H_JSAPI_DEFAULT_HBC.lowercase(Locale.ROOT) == tmpAction && event!!.param.containsKey(H_JSAPI_DEFAULT_EVENT)) {
            HJsApiCenter.handleJsApiH5(
                event.param.getString(H_JSAPI_DEFAULT_EVENT),
                event.param,
                context
            )
        } else {
            // A null action becomes "" and a null param becomes an empty JSONObject, so the center
            // never receives nulls.
            HJsApiCenter.handleJsApiH5(event?.action?.lowercase(Locale.ROOT) ?: "", event?.param?: JSONObject(), context)
        }

        // Reports every event as handled, whatever HJsApiCenter did.
        return true
    }
}
