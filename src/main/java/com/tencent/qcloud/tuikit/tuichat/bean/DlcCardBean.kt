/*
 * Card payload holding a message ID and its quoted message entries.
 */
package com.tencent.qcloud.tuikit.tuichat.bean

import java.io.Serializable

class DlcCardBean : Serializable {
    var MsgId: String? = null
    var MsgBody: List<CclxMessageQuoteInfoBean>? = null
}
