/*
 * Singleton that creates one IWXAPI from the application context the first time it is accessed,
 * registers the app id, and registers it again whenever the SDK's refresh broadcast arrives.
 * wxLogin sends an authorization request, and the two shareWebpage overloads build a webpage
 * message whose thumbnail comes from Base64 text or from a Bitmap. Results from both flows come
 * back through WXEntryActivity.onResp rather than through these methods. Because the overloads
 * differ only in the type of icon, passing a literal null for icon is ambiguous and needs a typed
 * value.
 */
package com.evnevex.custom.wxapi

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.util.Base64
import com.evnevex.custom.base.core.ApplicationBase
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

object WXHelper {
    /**
     * Property initializers and init blocks run in declaration order, so api is set before the
     * init block calls registerApp.
     */
    var api: IWXAPI = WXAPIFactory.createWXAPI(ApplicationBase.appContext, "YOUR_WX_APP_ID", true)

    init {
        api.registerApp("YOUR_WX_APP_ID")
        try {
            // The receiver is held by the application context and is never unregistered; an
            // Exception thrown while registering is printed, and the first registerApp call still
            // stands.
            ApplicationBase.appContext
                .registerReceiver(object : BroadcastReceiver() {
                    override fun onReceive(context: Context?, intent: Intent?) {
                        // 将该app注册到微信
                        api.registerApp("YOUR_WX_APP_ID")
                    }
                }, IntentFilter(ConstantsAPI.ACTION_REFRESH_WXAPP), Context.RECEIVER_EXPORTED)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun wxLogin(callback: (status: Boolean) -> Unit) {
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        // Appending the millisecond clock gives each login request its own state value.
        req.state = "CAPP_WX_LOGIN_" + System.currentTimeMillis()
        // The callback gets the SDK's boolean as-is; the authorization result itself arrives later
        // as a SendAuth.Resp in WXEntryActivity.onResp.
        api.sendReq(req) { success -> callback(success) }
    }

    fun shareWebpage(
        scene: Int,
        title: String?,
        description: String?,
        webpageUrl: String?,
        icon: String?
    ) {
        val webpage = WXWebpageObject()
        webpage.webpageUrl = webpageUrl
        val msg = WXMediaMessage(webpage)
        msg.title = title
        msg.description = description
        // icon, when given, must be Base64 text, and its decoded bytes become thumbData without resizing.
        val decode = icon?.let { Base64.decode(it, Base64.DEFAULT) }
        msg.thumbData = decode
        val req = SendMessageToWX.Req()
        // Two shares started in the same millisecond get the same transaction string.
        req.transaction = System.currentTimeMillis().toString()
        req.message = msg
        req.scene = scene
        api.sendReq(req)
    }

    fun shareWebpage(
        scene: Int,
        title: String?,
        description: String?,
        webpageUrl: String?,
        icon: Bitmap?
    ) {

        val webpage = WXWebpageObject().apply { this.webpageUrl = webpageUrl }

        val message = WXMediaMessage(webpage).apply {
            this.title = title
            this.description = description
            // The SDK turns the Bitmap into thumbData itself, whereas the String overload assigns
            // the decoded bytes directly.
            setThumbImage(icon)
        }

        val request = SendMessageToWX.Req().apply {
            transaction = System.currentTimeMillis().toString()
            this.message = message
            this.scene = scene
        }

        api.sendReq(request)
    }
}
