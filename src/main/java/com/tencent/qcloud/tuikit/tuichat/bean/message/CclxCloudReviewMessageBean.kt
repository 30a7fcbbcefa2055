/*
 * Wraps a custom chat message whose payload is JSON for a CclxMessageCoundReviewBean.
 * onProcessMessage decodes the custom element's bytes, parses them with Gson into cloudReviewBean,
 * and sets extra from the result. onGetDisplayString reads the parsed bean's text, so it returns
 * null until processing has produced a bean.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message

import android.text.TextUtils
import com.google.gson.Gson
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean
import com.tencent.qcloud.tuikit.timcommon.bean.TUIReplyQuoteBean
import com.tencent.qcloud.tuikit.tuichat.R
import com.tencent.qcloud.tuikit.tuichat.TUIChatService
import com.tencent.qcloud.tuikit.tuichat.bean.CclxMessageCoundReviewBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.CustomLinkReplyQuoteBean
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog

class CclxCloudReviewMessageBean : TUIMessageBean() {
    /**
     * Stays null when the payload is empty or fails to parse.
     */
    var cloudReviewBean: CclxMessageCoundReviewBean? = null

    override fun onGetDisplayString(): String? {
        return cloudReviewBean?.text
    }

    override fun onProcessMessage(v2TIMMessage: V2TIMMessage) {
        val customElem = v2TIMMessage.customElem
        // Kotlin's String(ByteArray) decodes the bytes as UTF-8.
        val json = String(customElem.data)
        if (!TextUtils.isEmpty(json)) {
            try {
                val gson = Gson()
                val cloudReviewBean = gson.fromJson(json, CclxMessageCoundReviewBean::class.java)
                this.cloudReviewBean = cloudReviewBean
            } catch (e: Exception) {
                TUIChatLog.e(javaClass.simpleName, "exception e = $e")
            }
        }
        // A missing bean yields the localized no_support_msg, while a bean with null text yields
        // an empty string instead.
        if (cloudReviewBean != null) {
            extra = cloudReviewBean!!.text ?: ""
        } else {
            extra = TUIChatService.getAppContext().getString(R.string.no_support_msg)
        }
    }

    override fun getReplyQuoteBeanClass(): Class<out TUIReplyQuoteBean<*>?> {
        return CustomLinkReplyQuoteBean::class.java
    }
}
