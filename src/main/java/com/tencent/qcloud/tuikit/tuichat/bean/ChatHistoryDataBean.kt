package com.tencent.qcloud.tuikit.tuichat.bean

import java.io.Serializable

/**
 * The data of a chat-history card; dlcCardData.content is the text the card shows, above the first
 * lines of chatHistoryList.
 */
class ChatHistoryDataBean : Serializable {
    var dlcCardData: DlcCardData? = null

    class DlcCardData : Serializable {
        var title: String? = null
        var content: String? = null
        var chatHistoryList: List<JuZiChatHistoryVo>? = null
    }
}
