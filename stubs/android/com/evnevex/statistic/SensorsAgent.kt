// Stand-in for the analytics module's Sensors agent (com.evnevex.statistic, not served): super
// properties and web-view tracking go to an analytics service that can't be had, so nothing is sent.
package com.evnevex.statistic

import android.content.Context
import org.json.JSONObject

object SensorsAgent {
    @JvmStatic
    fun registerSuperProperties(context: Context?, properties: JSONObject?) {
    }

    @JvmStatic
    fun showUpWebView(context: Context?, webView: Any?, isSupportJellyBean: Boolean, properties: JSONObject?) {
    }
}
