/*
 * Message bean for custom messages that carry a chat-history card as JSON. onProcessMessage
 * decodes the custom element's bytes and parses them with Gson into a CclxMessageChatHistoryBean.
 * Later reads go through getChatHistoryDataBean. The display string is the card's content. Quoting
 * one of these messages uses CustomLinkReplyQuoteBean.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIReplyQuoteBean;
import com.tencent.qcloud.tuikit.tuichat.bean.CclxMessageChatHistoryBean;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatHistoryDataBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.CustomLinkReplyQuoteBean;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog;

public class CclxChatHistoryMessageBean extends TUIMessageBean {
    private CclxMessageChatHistoryBean cclxMessageChathistoryBean;

    @Override
    public String onGetDisplayString() {
        ChatHistoryDataBean dataBean = getChatHistoryDataBean();
        // Returns an empty string when the message was not parsed or has no card data, so previews
        // never show null.
        if (dataBean == null || dataBean.getDlcCardData() == null) {
            return "";
        }
        return dataBean.getDlcCardData().getContent();
    }

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        // The bytes are decoded with the platform default charset.
        String data = new String(v2TIMMessage.getCustomElem().getData());
        try {
            // An empty payload or a parse error leaves the field null, so both getters then return
            // null.
            if (!TextUtils.isEmpty(data)) {
                Gson gson = new Gson();
                cclxMessageChathistoryBean = gson.fromJson(data, CclxMessageChatHistoryBean.class);
            }
        } catch (Exception e) {
            TUIChatLog.e("CclxCardMessageBean", "exception e = " + e);
        }
    }

    public ChatHistoryDataBean getChatHistoryDataBean() {
        if (cclxMessageChathistoryBean != null) {
            return cclxMessageChathistoryBean.getData();
        }
        return null;
    }

    public CclxMessageChatHistoryBean getCclxMessageChathistoryBean() {
        return cclxMessageChathistoryBean;
    }

    @Override
    public Class<? extends TUIReplyQuoteBean> getReplyQuoteBeanClass() {
        return CustomLinkReplyQuoteBean.class;
    }
}
