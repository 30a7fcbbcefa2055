package com.evnevex.im.entity

import java.io.Serializable

/**
 * The IM fields a conversation carries on the server's chat lists: whose IM id or group it is
 * (chatType 2 is a group), the last message, its time, type (99 is customer service) and the unread
 * count.
 */
open class HbcLogicImBean : Serializable {
    var imId: String? = null
    var groupId: String? = null
    var chatType: Int = 0
    var lastMsg: String? = null
    var timeStamp: Long = 0
    var msgType: Int = 0
    var imCount: Int = 0
}
