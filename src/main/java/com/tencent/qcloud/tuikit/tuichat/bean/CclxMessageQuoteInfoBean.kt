/*
 * Pairs a message type string with its content object; both start as null.
 */
package com.tencent.qcloud.tuikit.tuichat.bean

import java.io.Serializable

class CclxMessageQuoteInfoBean : Serializable {
    var MsgType : String? = null
    var MsgContent : CclxMessageQuoteInfoContent? = null
}
