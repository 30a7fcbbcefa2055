package com.evnevex.custom.base

import android.content.Context
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.service.JPushMessageReceiver
import com.evnevex.custom.push.PushDispatcher

/**
 * The app's JPush message receiver: hands each custom message to PushDispatcher.handlePush.
 */
class CclxPushReceiver : JPushMessageReceiver() {
    override fun onMessage(context: Context, customMessage: CustomMessage) {
        PushDispatcher.handlePush(context, customMessage.message)
    }
}
