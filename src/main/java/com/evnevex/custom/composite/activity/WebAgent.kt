/*
 * Bridges the H5 page to native code. The page calls doAction with a JSON string, which is logged
 * and handed to ActionUtils on the UI thread, labelled as coming from the H5 page.
 */
package com.evnevex.custom.composite.activity

import android.app.Activity
import android.text.TextUtils
import android.util.Log
import android.webkit.JavascriptInterface
import com.garravex.mobile.action.ActionUtils

/**
 * H5 回调原生接口
 */
class WebAgent(var activity: Activity) {


    /**
     * Js调用的实际逻辑
     * @param action 参数
     */
    @JavascriptInterface
    fun doAction(action: String?) {
        Log.i("doAction", action!!)
        // JavascriptInterface methods are not called on the main thread, so the action is posted
        // to the UI thread before it runs.
        activity.runOnUiThread(object : Runnable {
            override fun run() {
                if (!TextUtils.isEmpty(action)) {
                    ActionUtils.doActionOfJson(activity, action,"H5页面")
                }
            }
        })
    }

}
