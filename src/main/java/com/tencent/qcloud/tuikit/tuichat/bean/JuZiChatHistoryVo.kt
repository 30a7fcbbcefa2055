package com.tencent.qcloud.tuikit.tuichat.bean

import java.io.Serializable

/**
 * One line of a forwarded chat history: who sent it and the message's text.
 */
class JuZiChatHistoryVo : Serializable {
    var senderName: String? = null
    var message: Message? = null

    class Message : Serializable {
        var content: String? = null
    }
}
