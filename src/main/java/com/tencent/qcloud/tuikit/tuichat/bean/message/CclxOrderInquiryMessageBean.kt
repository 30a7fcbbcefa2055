/*
 * Turns a custom message's JSON payload into a CclxMessageOrderInquiryBean and derives its summary
 * text from it. When the bean's text is null, both onGetDisplayString and extra fall back to the
 * same fixed placeholder label.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message

import android.text.TextUtils
import com.google.gson.Gson
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean
import com.tencent.qcloud.tuikit.timcommon.bean.TUIReplyQuoteBean
import com.tencent.qcloud.tuikit.tuichat.R
import com.tencent.qcloud.tuikit.tuichat.TUIChatService
import com.tencent.qcloud.tuikit.tuichat.bean.CclxMessageOrderInquiryBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.CustomLinkReplyQuoteBean
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog

class CclxOrderInquiryMessageBean : TUIMessageBean() {
    var bean: CclxMessageOrderInquiryBean? = null

    /**
     * The return is never null. When bean itself is null this still gives the placeholder, whereas
     * extra then gets no_support_msg.
     */
    override fun onGetDisplayString(): String {
        return bean?.text ?: "[询价卡片]"
    }

    override fun onProcessMessage(v2TIMMessage: V2TIMMessage) {
        val customElem = v2TIMMessage.customElem
        // The bytes are decoded as UTF-8. An empty array gives "", and parsing is skipped.
        val json = String(customElem.data)
        if (!TextUtils.isEmpty(json)) {
            try {
                val gson = Gson()
                val orderBean = gson.fromJson(json, CclxMessageOrderInquiryBean::class.java)
                bean = orderBean
            } catch (e: Exception) {
                TUIChatLog.e(javaClass.simpleName, "exception e = $e")
            }
        }
        // A parsed bean with null text gives the placeholder. An empty or unparseable payload
        // leaves bean null and selects no_support_msg.
        if (bean != null) {
            extra = bean?.text ?: "[询价卡片]"
        } else {
            extra = TUIChatService.getAppContext().getString(R.string.no_support_msg)
        }
    }

    override fun getReplyQuoteBeanClass(): Class<out TUIReplyQuoteBean<*>?> {
        return CustomLinkReplyQuoteBean::class.java
    }
}
