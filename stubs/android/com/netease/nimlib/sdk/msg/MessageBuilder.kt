// Stand-in for the NetEase NIM SDK's message factory (com.netease.nimlib.sdk.msg.MessageBuilder); see NIMClient.
package com.netease.nimlib.sdk.msg

import com.netease.nimlib.sdk.auth.AuthService
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage

object MessageBuilder {

    @JvmStatic
    fun createTextMessage(sessionId: String?, sessionType: SessionTypeEnum?, text: String?): IMMessage =
        message(sessionId, sessionType, MsgTypeEnum.text).also { it.content = text }

    @JvmStatic
    fun createTipMessage(sessionId: String?, sessionType: SessionTypeEnum?): IMMessage =
        message(sessionId, sessionType, MsgTypeEnum.tip)

    @JvmStatic
    fun createCustomMessage(sessionId: String?, sessionType: SessionTypeEnum?, attachment: MsgAttachment?): IMMessage =
        message(sessionId, sessionType, MsgTypeEnum.custom).also { it.attachment = attachment }

    private fun message(sessionId: String?, sessionType: SessionTypeEnum?, type: MsgTypeEnum) =
        IMMessage(sessionId, sessionType, type).also { it.fromAccount = AuthService.INSTANCE.account }
}
