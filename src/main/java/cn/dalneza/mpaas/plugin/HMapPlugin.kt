/*
 * Reports whether a chosen map app is installed, as a bridge response object. mapLaunch checks for
 * a non-empty "type" and an activity base context, then runs one MapAppDetector check for that
 * type. It puts "code" "1" or "0" into a SUCCESS response, and any failed check returns
 * INVALID_PARAM with a message.
 */
package cn.dalneza.mpaas.plugin

import android.app.Activity
import android.content.Context
import cn.dalneza.mapkit.utils.MapAppDetector
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse
import com.alibaba.fastjson.JSONObject

object HMapPlugin {

    fun mapLaunch(activity: Activity?, params: JSONObject?): JSONObject {
        params?.let {
            if (!it.containsKey("type")) {
                return BridgeResponse.INVALID_PARAM.get().also { json ->
                    json.put("message", "type是必传参数")
                }
            }
            val type = it.getString("type")
            val context: Context? = activity?.baseContext
            if (type.isNullOrEmpty() || context == null) {
                return BridgeResponse.INVALID_PARAM.get().also { json ->
                    json.put("message", "type不可为空")
                }
            }
            // "1" AMap, "2" Baidu, "3" Tencent, "4" Google
            var isMapInstalled = false
            // Type "2" with Baidu installed yields code "1". An unlisted type such as "5" runs no
            // check and still returns SUCCESS with code "0".
            if ("1" == type) {
                isMapInstalled = MapAppDetector.isGdMapInstalled(context)
            } else if ("2" == type) {
                isMapInstalled = MapAppDetector.isBaiduMapInstalled(context)
            } else if ("3" == type) {
                isMapInstalled = MapAppDetector.isTencentMapInstalled(context)
            } else if ("4" == type) {
                isMapInstalled = MapAppDetector.isGoogleMapInstalled(context)
            }
            return BridgeResponse.SUCCESS.get().also { json ->
                json.put("code", if (isMapInstalled) "1" else "0")
            }
        }
        // Reached only when params is null.
        return BridgeResponse.INVALID_PARAM.get().also { json ->
            json.put("message", "type是必传参数")
        }
    }
}
