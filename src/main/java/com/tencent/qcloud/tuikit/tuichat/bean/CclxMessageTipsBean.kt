package com.tencent.qcloud.tuikit.tuichat.bean

import java.io.Serializable

/**
 * A tips notice (businessID cclx_tips_notice): its title and text, as the message JSON carries them.
 */
class CclxMessageTipsBean : Serializable {
    val businessID: String = "cclx_tips_notice"
    val title: String? = null
    val text: String? = null
}
