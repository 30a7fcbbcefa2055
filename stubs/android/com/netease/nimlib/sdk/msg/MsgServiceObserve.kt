// Stand-in for the NetEase NIM SDK's message observers (com.netease.nimlib.sdk.msg.MsgServiceObserve); see NIMClient.
package com.netease.nimlib.sdk.msg

import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.msg.model.IMMessage

class MsgServiceObserve private constructor() {

    private val receiveObservers = mutableListOf<Observer<List<IMMessage>>>()
    private val statusObservers = mutableListOf<Observer<IMMessage>>()

    fun observeReceiveMessage(observer: Observer<List<IMMessage>>, register: Boolean) {
        if (register) receiveObservers.add(observer) else receiveObservers.remove(observer)
    }

    fun observeMsgStatus(observer: Observer<IMMessage>, register: Boolean) {
        if (register) statusObservers.add(observer) else statusObservers.remove(observer)
    }

    /**
     * Both notifiers call observers on the calling thread, not on the main thread as the SDK does.
     */
    internal fun notifyReceive(messages: List<IMMessage>) = receiveObservers.toList().forEach { it.onEvent(messages) }

    internal fun notifyStatus(message: IMMessage) = statusObservers.toList().forEach { it.onEvent(message) }

    companion object {
        @JvmField
        val INSTANCE = MsgServiceObserve()
    }
}
