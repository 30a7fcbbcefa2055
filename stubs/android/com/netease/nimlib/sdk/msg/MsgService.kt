// Stand-in for the NetEase NIM SDK's message service (com.netease.nimlib.sdk.msg.MsgService); see
// NIMClient. Messages are kept per session in the process: a sent message succeeds while logged in
// and fails otherwise; a message saved with notify set reaches the receive observers like a new one.
package com.netease.nimlib.sdk.msg

import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum
import com.netease.nimlib.sdk.msg.model.IMMessage

class MsgService private constructor() {

    private val sessions = LinkedHashMap<String, MutableList<IMMessage>>()

    fun sendMessage(message: IMMessage, resend: Boolean) {
        message.status = if (NIMClient.getStatus() == StatusCode.LOGINED) MsgStatusEnum.success else MsgStatusEnum.fail
        if (!resend) store(message)
        MsgServiceObserve.INSTANCE.notifyStatus(message)
    }

    fun saveMessageToLocal(message: IMMessage, notify: Boolean) {
        store(message)
        if (notify) MsgServiceObserve.INSTANCE.notifyReceive(listOf(message))
    }

    /** The messages of a session, oldest first. */
    fun queryMessageList(sessionId: String?): List<IMMessage> = synchronized(sessions) {
        sessions[sessionId.orEmpty()]?.toList() ?: emptyList()
    }

    fun clearAll() = synchronized(sessions) { sessions.clear() }

    private fun store(message: IMMessage) = synchronized(sessions) {
        sessions.getOrPut(message.sessionId.orEmpty()) { mutableListOf() }.add(message)
    }

    companion object {
        @JvmField
        val INSTANCE = MsgService()
    }
}
