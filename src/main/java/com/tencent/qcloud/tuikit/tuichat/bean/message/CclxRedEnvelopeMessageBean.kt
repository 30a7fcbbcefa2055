/*
 * Decodes a custom message's payload as JSON into a CclxMessageRedEnvelopeBean and exposes its
 * text both as the display string and through extra. Call onProcessMessage before
 * onGetDisplayString, because an unprocessed or unparseable message displays null.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message

import android.text.TextUtils
import com.google.gson.Gson
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean
import com.tencent.qcloud.tuikit.timcommon.bean.TUIReplyQuoteBean
import com.tencent.qcloud.tuikit.tuichat.R
import com.tencent.qcloud.tuikit.tuichat.TUIChatService
import com.tencent.qcloud.tuikit.tuichat.bean.CclxMessageRedEnvelopeBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.CustomLinkReplyQuoteBean
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog

class CclxRedEnvelopeMessageBean : TUIMessageBean() {
    /**
     * Null unless parsing produced a bean.
     */
    var redEnvelopeBean: CclxMessageRedEnvelopeBean? = null

    override fun onGetDisplayString(): String? {
        return redEnvelopeBean?.text
    }

    override fun onProcessMessage(v2TIMMessage: V2TIMMessage) {
        val customElem = v2TIMMessage.customElem
        val json = String(customElem.data)
        if (!TextUtils.isEmpty(json)) {
            try {
                val gson = Gson()
                // Gson can return null here, for example for the JSON literal null. The null check
                // below treats that case like a failure.
                val linkBean = gson.fromJson(json, CclxMessageRedEnvelopeBean::class.java)
                redEnvelopeBean = linkBean
            } catch (e: Exception) {
                // Malformed JSON ends up here and is only logged.
                TUIChatLog.e(javaClass.simpleName, "exception e = $e")
            }
        }
        if (redEnvelopeBean != null) {
            // The non-null assertion holds because the check above just confirmed a bean exists;
            // null text still becomes "".
            extra = redEnvelopeBean!!.text ?: ""
        } else {
            // The unsupported-message text is read through the application context that
            // TUIChatService provides.
            extra = TUIChatService.getAppContext().getString(R.string.no_support_msg)
        }
    }

    override fun getReplyQuoteBeanClass(): Class<out TUIReplyQuoteBean<*>?> {
        return CustomLinkReplyQuoteBean::class.java
    }
}
