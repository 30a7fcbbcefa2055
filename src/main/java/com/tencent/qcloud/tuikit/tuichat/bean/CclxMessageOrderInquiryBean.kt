/*
 * Holds an inquiry card's defaults: its business ID, display strings and button labels, with an
 * empty action field beside each button.
 */
package com.tencent.qcloud.tuikit.tuichat.bean

import java.io.Serializable

/**
 * 询价
 */
class CclxMessageOrderInquiryBean : Serializable{

    val businessID = "cclx_order_inquiry"
    val text = "[询价]"
    val title = "已预付定金"
    val content = ""
    val from = ""
    val state = "1"
    val buttonShow = "查看详情"
    val buttonShowActionC = ""
    val buttonGo = "直接报价"
    val buttonGoActionC = ""
    val btnNoTime = "没时间"

}
