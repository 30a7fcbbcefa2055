/*
 * Parses custom message JSON into a CclxMessageOrderQuotedBean. onProcessMessage must run first to
 * fill bean and extra. Until then, onGetDisplayString returns its fixed placeholder label rather
 * than null, although its signature allows null.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message

import android.text.TextUtils
import com.google.gson.Gson
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean
import com.tencent.qcloud.tuikit.timcommon.bean.TUIReplyQuoteBean
import com.tencent.qcloud.tuikit.tuichat.R
import com.tencent.qcloud.tuikit.tuichat.TUIChatService
import com.tencent.qcloud.tuikit.tuichat.bean.CclxMessageOrderQuotedBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.CustomLinkReplyQuoteBean
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog

class CclxOrderQuotedMessageBean : TUIMessageBean() {
    /**
     * Null until a non-empty payload parses successfully.
     */
    var bean: CclxMessageOrderQuotedBean? = null

    override fun onGetDisplayString(): String? {
        return bean?.text ?: "[报价卡片]"
    }

    override fun onProcessMessage(v2TIMMessage: V2TIMMessage) {
        val customElem = v2TIMMessage.customElem
        val json = String(customElem.data)
        if (!TextUtils.isEmpty(json)) {
            try {
                // A new Gson instance is built on every call, and nothing is cached between
                // messages.
                val gson = Gson()
                val orderBean = gson.fromJson(json, CclxMessageOrderQuotedBean::class.java)
                bean = orderBean
            } catch (e: Exception) {
                TUIChatLog.e(javaClass.simpleName, "exception e = $e")
            }
        }
        // There are three outcomes: present text gives that text, a parsed bean without text gives
        // the placeholder, and no bean gives the localized no_support_msg.
        if (bean != null) {
            extra = bean?.text ?: "[报价卡片]"
        } else {
            extra = TUIChatService.getAppContext().getString(R.string.no_support_msg)
        }
    }

    /**
     * Quoted replies to this message use CustomLinkReplyQuoteBean, the same class returned by the
     * other message beans in this package.
     */
    override fun getReplyQuoteBeanClass(): Class<out TUIReplyQuoteBean<*>?> {
        return CustomLinkReplyQuoteBean::class.java
    }
}
