package com.evnevex.im

import com.netease.nim.uikit.business.session.fragment.MessageFragment
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage

/**
 * Sends a text or card message into a NIM session: through the open chat fragment when there is
 * one (it shows the message and tells the page whether it went), else straight to the service.
 */
object ImMessageHelper {

    @JvmStatic
    fun sendTextMsg(sessionId: String?, text: String?, fragment: MessageFragment?, sessionType: SessionTypeEnum?) {
        send(MessageBuilder.createTextMessage(sessionId, sessionType, text), fragment)
    }

    @JvmStatic
    fun sendCustomMsg(sessionId: String?, attachment: MsgAttachment?, fragment: MessageFragment?, sessionType: SessionTypeEnum?) {
        send(MessageBuilder.createCustomMessage(sessionId, sessionType, attachment), fragment)
    }

    private fun send(message: IMMessage, fragment: MessageFragment?) {
        if (message.sessionId.isNullOrEmpty()) return
        if (fragment != null && fragment.isAdded) {
            fragment.sendMessage(message)
        } else {
            NIMClient.getService(MsgService::class.java).sendMessage(message, false)
        }
    }
}
