/*
 * Holds a fixed content-compliance notice: a short label plus a longer warning sentence.
 */
package com.tencent.qcloud.tuikit.tuichat.bean

import java.io.Serializable

/**
 * 内容合规 审核
 */
class CclxMessageCoundReviewBean : Serializable {
    val text : String = "[安全提示]"
    val title : String = "违反相关规定的信息将无法发送成功，请遵守平台使用规则，重复发送违规信息将导致账户异常并无法正常使用。"
}
