/*
 * Wraps the Hchat singleton for the customer-service chat. init must run first. connect uses the
 * stored user's id, access key, token and the HTTP User-Agent. close and openAPP close or
 * reconnect the socket. The two start methods open HChatActivity with an entrance, a group and
 * optional extra text.
 */
package com.evnevex.custom.core.utils

import android.app.Application
import android.content.Context
import com.cyverix.devkit.HApp
import com.evnevex.custom.core.data.local.UserLocal
import com.evnevex.custom.core.net.Net
import tk.syderia.zwebsocket.HChatActivity
import tk.syderia.zwebsocket.Hchat
import tk.syderia.zwebsocket.bean.req.HChatSourceBean

/**
 * The app's side of the customer-service chat (tk.syderia.zwebsocket): starts it, connects it as the
 * logged-in user, and opens its page.
 */
object HChatWrapper {

    @JvmStatic
    fun init() {
        // HApp.appContext is cast to Application, which throws if it is another Context.
        Hchat.instance.init(HApp.appContext as Application, "")
    }

    @JvmStatic
    fun connect() {
        // Without a login there is no user id or token to send, so no socket is opened.
        if (!UserLocal.isLogin()) return
        Hchat.instance.connect(Hchat.UserInfo().apply {
            uid = UserLocal.userId
            ak = UserLocal.accessKey
            ut = UserLocal.userToken
            // Uses the same User-Agent string as Net's HTTP requests.
            ua = Net.getUserAgent()
        })
    }

    @JvmStatic
    fun close() {
        Hchat.instance.closeSocket()
    }

    @JvmStatic
    fun openAPP() {
        Hchat.instance.reconnect()
    }

    @JvmStatic
    @JvmOverloads
    fun intentServiceActivity(
        context: Context,
        entrance: HChatSourceBean.HChatEntrance?,
        group: HChatSourceBean.HChatGroupType?,
        extJson: String? = null
    ) {
        HChatActivity.start(context, entrance, group, extJson)
    }

    @JvmStatic
    fun intentServiceActivityAndMsg(
        context: Context,
        entrance: HChatSourceBean.HChatEntrance?,
        group: HChatSourceBean.HChatGroupType?,
        travelText: String?
    ) {
        // Passes null for the extra JSON and sends travelText as the message.
        HChatActivity.start(context, entrance, group, null, travelText)
    }
}
