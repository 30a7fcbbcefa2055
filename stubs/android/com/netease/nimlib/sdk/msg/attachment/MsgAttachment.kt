// Stand-in for the NetEase NIM SDK's custom message content (com.netease.nimlib.sdk.msg.attachment.MsgAttachment); see NIMClient.
package com.netease.nimlib.sdk.msg.attachment

interface MsgAttachment : java.io.Serializable {
    fun toJson(send: Boolean): String
}
