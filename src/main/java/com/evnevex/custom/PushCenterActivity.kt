/*
 * Acts as an invisible hand-off for push notification taps: onCreate forwards the push payload to
 * the topmost H5 page as a "click_push" event and finishes straight away.
 */
package com.evnevex.custom

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.alibaba.fastjson.JSONObject
import com.alipay.mobile.nebulaappproxy.utils.H5TinyAppUtils
import com.evnevex.custom.core.data.bean.PushMessage

class PushCenterActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        defaultInit(intent)
        finish()
    }

    private fun defaultInit(intent: Intent?) {
        try {
            // A missing extra returns early, and an extra of another type throws on the cast and
            // is caught below. The bean is round-tripped through fastjson to get a JSONObject, and
            // nothing is sent when no H5 page is on top.
            val pushMessage = intent?.getSerializableExtra("key_push_content") as PushMessage? ?: return
            val json = JSONObject.parseObject(JSONObject.toJSONString(pushMessage))
            val topH5Page = H5TinyAppUtils.getTopH5Page()
            topH5Page?.getBridge()?.sendDataWarpToWeb("click_push", json, null)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }
}
