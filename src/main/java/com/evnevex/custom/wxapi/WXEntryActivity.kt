/*
 * Receives callbacks from the WeChat SDK: each launch or new intent is given to a newly created
 * IWXAPI, which calls back onReq or onResp. onReq converts the request through Gson into
 * WXRequestBean to reach messageExt and forwards it as "skipParam" in a VIEW intent for a
 * custom-scheme URI. onResp sends mini-program, auth and share responses to separate DataBus
 * channels by response type, posts auth results to EventBus as well, and then closes the activity.
 */
package com.evnevex.custom.wxapi

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.alipay.mobile.framework.app.ui.BaseActivity
import com.evnevex.custom.util.GsonUtil
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.cyverix.devkit.utils.DataBus
import com.evnevex.custom.composite.event.WechatAuthEvent
import org.greenrobot.eventbus.EventBus

class WXEntryActivity : BaseActivity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true)
        wxApi.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later getIntent() calls see this intent rather than the
        // one from the first launch.
        setIntent(intent)
        val wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true)
        wxApi.handleIntent(intent, this)
    }

    /**
     * 微信发送的请求将回调到onReq方法
     */
    override fun onReq(req: BaseReq?) {
        try {
            // Serializing and re-reading keeps only the JSON fields that match WXRequestBean; if
            // the bean or its message comes back null, skipParam is put as null.
            val json = GsonUtil.instance.toJson(req)
            val wxRequestBean = GsonUtil.instance.fromJson<WXRequestBean>(json, WXRequestBean::class.java)
            val uri = Uri.parse("hbcc://app.example")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.putExtra("skipParam", wxRequestBean?.message?.messageExt)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Android treats a negative request code like startActivity, so no result comes back
            // here.
            startActivityForResult(intent, -1)
        } catch (e: Exception) {
            // Conversion errors and a missing handler for the URI are printed and swallowed; onReq
            // never calls finish, unlike onResp.
            e.printStackTrace()
        }
    }

    /**
     * 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
     */
    @Suppress("DEPRECATION")
    override fun onResp(resp: BaseResp?) {
        // The null-safe type checks send a null resp to the empty else branch; each cast below
        // relies on the type code matching that response subclass.
        when {
            resp?.type == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM -> {
                val launchMiniProgramResp = resp as WXLaunchMiniProgram.Resp
                DataBus.with<String>("event_wx_mini_back", false).postValue(launchMiniProgramResp.extMsg)
            }

            resp?.type == ConstantsAPI.COMMAND_SENDAUTH -> {
                val sendAuthResp = resp as SendAuth.Resp
                DataBus.with<SendAuth.Resp>("event_wx_login", false).postValue(sendAuthResp)
                // Auth results go to both buses, so subscribers of either get the errCode and the
                // full response.
                EventBus.getDefault().post(WechatAuthEvent(sendAuthResp.errCode, sendAuthResp))
            }

            resp?.type == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX -> {
                val sendMessageToWXResp = resp as SendMessageToWX.Resp
                DataBus.with<SendMessageToWX.Resp>("event_wx_share", false).postValue(sendMessageToWXResp)
            }

            else -> {}
        }
        // Runs after every branch, including unknown types and null, so each response closes this
        // activity.
        finish()
    }
}
