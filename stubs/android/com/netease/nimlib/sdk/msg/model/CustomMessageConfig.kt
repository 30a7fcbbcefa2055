// Stand-in for the NetEase NIM SDK's per-message switches (com.netease.nimlib.sdk.msg.model.CustomMessageConfig); see NIMClient.
package com.netease.nimlib.sdk.msg.model

class CustomMessageConfig : java.io.Serializable {
    /** Whether the message counts towards its session's unread count. */
    @JvmField
    var enableUnreadCount: Boolean = true
}
