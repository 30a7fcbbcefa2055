/*
 * Message bean for custom tip messages whose JSON carries a title and text. onProcessMessage
 * parses the payload with Gson. It then sets extra to the tip text, or to the localized
 * no_support_msg string when the payload is empty or invalid. getText returns the parsed text, or
 * falls back to extra, and the display string is that result. getTitle returns "" when nothing was
 * parsed.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIReplyQuoteBean;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;
import com.tencent.qcloud.tuikit.tuichat.bean.CclxMessageTipsBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.CustomLinkReplyQuoteBean;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog;

public class CclxTipsMessageBean extends TUIMessageBean {

    private CclxMessageTipsBean cclxMessageTipsBean;

    @Override
    public String onGetDisplayString() {
        return getText();
    }

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        String data = new String(v2TIMMessage.getCustomElem().getData());
        try {
            if (!TextUtils.isEmpty(data)) {
                Gson gson = new Gson();
                cclxMessageTipsBean = gson.fromJson(data, CclxMessageTipsBean.class);
            }
        } catch (Exception e) {
            TUIChatLog.e("cclxMessageTipsBean", "exception e = " + e);
        }
        // Runs after the try block, so the extra is set even when parsing threw. A parsed bean
        // with no text sets extra to null.
        if(cclxMessageTipsBean != null) {
            setExtra(cclxMessageTipsBean.getText());
        }else {
            setExtra(TUIChatService.getAppContext().getString(R.string.no_support_msg));
        }
    }

    public String getText() {
        if(cclxMessageTipsBean != null) {
            return cclxMessageTipsBean.getText();
        }else{
            // Only reached when parsing failed or was skipped, so this returns the no_support_msg
            // string set in onProcessMessage, or null if that was never called.
            return getExtra();
        }
    }

    public String getTitle() {
        if(cclxMessageTipsBean != null) {
            return cclxMessageTipsBean.getTitle();
        }else{
            return "";
        }
    }

    @Override
    public Class<? extends TUIReplyQuoteBean> getReplyQuoteBeanClass() {
        // Quoting a tip message uses CustomLinkReplyQuoteBean.
        return CustomLinkReplyQuoteBean.class;
    }
}
