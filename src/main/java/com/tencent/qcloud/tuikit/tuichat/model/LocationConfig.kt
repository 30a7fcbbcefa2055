/*
 * Holds the chat that the location picker belongs to and sends a picked place into it as an IM
 * location message. sendLocation does nothing until chatInfo is set. A group chat is addressed by
 * its group id and any other chat by its user id.
 */
package com.tencent.qcloud.tuikit.tuichat.model

import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMSendCallback
import com.tencent.qcloud.tuikit.tuichat.bean.CclxLocationPoiInfoBean
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog

/**
 * The chat that opened the location picker, and sending the place chosen there into it as a
 * location message.
 */
object LocationConfig {
    /**
     * Must be set before sendLocation is called; while it is null, sendLocation returns without
     * sending.
     */
    var chatInfo: ChatInfo? = null

    @JvmStatic
    fun sendLocation(bean: CclxLocationPoiInfoBean) {
        val chat = chatInfo ?: return
        val isGroup = chat.type == V2TIMConversation.V2TIM_GROUP
        // The bean carries its coordinates as strings. A missing or unparsable one becomes 0.0, so
        // a latitude of "abc" is sent as 0.0 instead of failing.
        val message = V2TIMManager.getMessageManager().createLocationMessage(
            bean.displayName,
            bean.longitude?.toDoubleOrNull() ?: 0.0,
            bean.latitude?.toDoubleOrNull() ?: 0.0,
        )
        // Only one of receiver and group id is set: a group chat passes (null, id) and any other
        // chat passes (id, null). Failures are only logged.
        V2TIMManager.getMessageManager().sendMessage(
            message, if (isGroup) null else chat.id, if (isGroup) chat.id else null, 0, false, null,
            object : V2TIMSendCallback<V2TIMMessage> {
                override fun onProgress(progress: Int) {}

                override fun onSuccess(t: V2TIMMessage?) {}

                override fun onError(code: Int, desc: String?) {
                    TUIChatLog.e("LocationConfig", "send location failed: $code $desc")
                }
            })
    }
}
