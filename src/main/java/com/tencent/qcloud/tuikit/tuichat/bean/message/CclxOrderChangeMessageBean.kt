/*
 * Parses a custom message's JSON payload into a CclxMessageOrderChangeBean and also keeps the
 * undecoded text in rawPayload. onProcessMessage fills both fields and extra. onGetDisplayString
 * returns the bean's text, or null if parsing never produced a bean.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message

import android.text.TextUtils
import com.google.gson.Gson
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean
import com.tencent.qcloud.tuikit.timcommon.bean.TUIReplyQuoteBean
import com.tencent.qcloud.tuikit.tuichat.R
import com.tencent.qcloud.tuikit.tuichat.TUIChatService
import com.tencent.qcloud.tuikit.tuichat.bean.CclxMessageOrderChangeBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.CustomLinkReplyQuoteBean
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog

class CclxOrderChangeMessageBean : TUIMessageBean() {
    /**
     * Holds the decoded JSON even when it is empty or unparseable, so callers can still read a
     * payload the bean could not represent.
     */
    var rawPayload: String = ""

    var bean: CclxMessageOrderChangeBean? = null

    override fun onGetDisplayString(): String? {
        return bean?.text
    }

    override fun onProcessMessage(v2TIMMessage: V2TIMMessage) {
        val customElem = v2TIMMessage.customElem
        val json = String(customElem.data)
        // Assigned before the emptiness check and the parse, so it is updated on every call
        // whatever the outcome.
        rawPayload = json
        if (!TextUtils.isEmpty(json)) {
            try {
                val gson = Gson()
                val orderBean = gson.fromJson(json, CclxMessageOrderChangeBean::class.java)
                bean = orderBean
            } catch (e: Exception) {
                TUIChatLog.e(javaClass.simpleName, "exception e = $e")
            }
        }
        if (bean != null) {
            // Null text becomes "", which differs from the unsupported-message fallback in the
            // else branch.
            extra = bean!!.text ?: ""
        } else {
            extra = TUIChatService.getAppContext().getString(R.string.no_support_msg)
        }
    }

    override fun getReplyQuoteBeanClass(): Class<out TUIReplyQuoteBean<*>?> {
        return CustomLinkReplyQuoteBean::class.java
    }
}
