package com.tencent.qcloud.tuikit.tuichat.bean

import java.io.Serializable

/**
 * The JSON of a chat-history card (businessID cclx_chat_history): the page that shows the history, and
 * the card's data.
 */
class CclxMessageChatHistoryBean : Serializable {
    var businessID: String? = null
    var appHtmlUrl: String? = null
    var data: ChatHistoryDataBean? = null
}
