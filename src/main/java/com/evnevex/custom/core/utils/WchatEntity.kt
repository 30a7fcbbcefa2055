/*
 * Holds one process-wide WeChat SDK handle and the state of the latest login request in an enum
 * singleton. login generates a random state and sends an auth request. checkAuthState later
 * accepts a response only when its state matches that value.
 */
package com.evnevex.custom.core.utils

import android.text.TextUtils

import com.evnevex.custom.core.application.MyApplication
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import java.util.UUID

enum class WchatEntity {
    INSTANCE;

    private var iwxapi: IWXAPI? = null
    private var authState: String? = null

    /**
     * Creates and registers the handle lazily on first use.
     */
    fun getIWXAPI(): IWXAPI? {
        if (iwxapi == null) {
            register()
        }
        return iwxapi
    }

    fun checkAuthState(resp: SendAuth.Resp?): Boolean {
        // Before any login call authState is null, so every response is rejected.
        if (resp == null || authState == null) return false
        return TextUtils.equals(resp.state, authState)
    }



    /**
     * 是否已安装微信APP
     */
    val isInstall: Boolean
        get() {
            val api = getIWXAPI()
            return api!!.isWXAppInstalled
        }


    /**
     * 注册APP
     */
    fun register() {
        iwxapi = WXAPIFactory.createWXAPI(
            MyApplication.appContext,
            "WECHAT_APP_ID"
        )
        iwxapi?.registerApp("WECHAT_APP_ID")
    }

    /**
     * 发起微信登录
     */
    fun login() {
        authState = "example_login_${UUID.randomUUID()}"
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = authState
        getIWXAPI()!!.sendReq(req)
    }
}
