package com.evnevex.custom.base.utils

import com.cyverix.devkit.HApp
import com.umeng.analytics.MobclickAgent

/**
 * Custom analytics events, reported through Umeng.
 */
object CclxCEHelper {
    fun click(eventName: String) {
        MobclickAgent.onEvent(HApp.appContext, eventName)
    }

    /**
     * An empty tag (every home tab but one) reports nothing.
     */
    fun clickHome(tag: String) {
        if (tag.isNotEmpty()) {
            click(tag)
        }
    }

    fun sendEvent(eventName: String?, params: Map<out String?, Any?>) {
        if (eventName.isNullOrEmpty()) return
        val map = HashMap<String, Any>()
        params.forEach { (k, v) -> if (k != null && v != null) map[k] = v }
        MobclickAgent.onEventObject(HApp.appContext, eventName, map)
    }
}
