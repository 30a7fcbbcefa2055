/*
 * Parses a custom message's JSON into a CclxMessagePaymentBean. Its display string ignores the
 * payload text: onGetDisplayString picks one of two fixed labels from bean.type. extra still
 * carries the text that onProcessMessage sets.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message

import android.text.TextUtils
import com.google.gson.Gson
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean
import com.tencent.qcloud.tuikit.timcommon.bean.TUIReplyQuoteBean
import com.tencent.qcloud.tuikit.tuichat.R
import com.tencent.qcloud.tuikit.tuichat.TUIChatService
import com.tencent.qcloud.tuikit.tuichat.bean.CclxMessagePaymentBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.CustomLinkReplyQuoteBean
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog

class CclxPaymentMessageBean : TUIMessageBean() {
    var bean: CclxMessagePaymentBean? = null

    override fun onGetDisplayString(): String? {
        // Only a type of exactly "1" selects the first label. Any other value, a null type, or a
        // null bean gives the second label.
        return if (bean?.type == "1") "[补差价]" else "[发起收款]"
    }

    override fun onProcessMessage(v2TIMMessage: V2TIMMessage) {
        val customElem = v2TIMMessage.customElem
        val json = String(customElem.data)
        if (!TextUtils.isEmpty(json)) {
            try {
                val gson = Gson()
                // Parse errors are caught below, and the log records only the exception's string
                // form.
                val paymentBean = gson.fromJson(json, CclxMessagePaymentBean::class.java)
                bean = paymentBean
            } catch (e: Exception) {
                TUIChatLog.e(javaClass.simpleName, "exception e = $e")
            }
        }
        if (bean != null) {
            // Null text becomes an empty extra rather than the unsupported-message string.
            extra = bean!!.text ?: ""
        } else {
            extra = TUIChatService.getAppContext().getString(R.string.no_support_msg)
        }
    }

    override fun getReplyQuoteBeanClass(): Class<out TUIReplyQuoteBean<*>?> {
        return CustomLinkReplyQuoteBean::class.java
    }
}
