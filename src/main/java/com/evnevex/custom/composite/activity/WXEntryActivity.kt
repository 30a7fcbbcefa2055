/*
 * Receives WeChat SDK callbacks. handleIntent passes the incoming intent to onReq or onResp on
 * this object. Responses of type 1 are posted as a WechatAuthEvent on the default EventBus.
 */
package com.evnevex.custom.composite.activity

import android.app.Activity
import android.os.Bundle
import com.evnevex.custom.composite.event.WechatAuthEvent
import com.evnevex.custom.core.utils.WchatEntity
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import org.greenrobot.eventbus.EventBus

class WXEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        WchatEntity.INSTANCE.getIWXAPI()!!.handleIntent(intent, this)
        super.onCreate(savedInstanceState);

    }

    override fun onReq(req: BaseReq) {

    }

    override fun onResp(resp: BaseResp) {
        // 类型1：授权登录的返回
        if (resp.type == 1) {
            EventBus.getDefault().post(WechatAuthEvent(resp.errCode, resp))
        }
        // Finishes after every response, whatever its type, so this entry screen never stays open.
        finish()
    }
}
