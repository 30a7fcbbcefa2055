/*
 * Serializable tip-advertisement payload with the cclx_tip_ads business ID and fixed display
 * texts.
 */
package com.tencent.qcloud.tuikit.tuichat.bean

import java.io.Serializable

class CclxMessageTipAdsBean : Serializable {
    val businessID: String = "cclx_tip_ads"
    val text: String = "[靠谱包车]"
    val title: String = "靠谱包车 选人选车"
    val content: String = "当地华人实名认证、培训上岗，全程由平台提供担保服务"
}
