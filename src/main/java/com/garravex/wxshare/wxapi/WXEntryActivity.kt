/*
 * Receives WeChat's callback intent, passes it to the shared WXShareUtils API, and forwards
 * responses to any registered ShareCallback.
 */
package com.garravex.wxshare.wxapi

import android.app.Activity
import android.os.Bundle

import com.garravex.wxshare.WXShareUtils
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

class WXEntryActivity : Activity(), IWXAPIEventHandler {
    private var api: IWXAPI? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val wxShareUtils = WXShareUtils.instance
        api = wxShareUtils?.api
        // Without a WXShareUtils instance there is no API to parse the intent, so the activity
        // closes at once.
        if (api == null) finish() else api?.handleIntent(intent, this)
    }

    override fun onReq(baseReq: BaseReq) {}
    override fun onResp(baseResp: BaseResp) {
        // finish() only schedules closing, so the callback below still runs in this call.
        finish()
        val wxShareUtils = WXShareUtils.instance
        if (wxShareUtils != null && wxShareUtils.shareCallback != null) {
            wxShareUtils.shareCallback!!.onResp(baseResp)
        }
    }
}
