// Stand-in for TUIKit (TUIChat) ChatMessageBuilder, which is not served: builds the bean of a new reply
// (a text message that quotes the previewed one).
package com.tencent.qcloud.tuikit.tuichat.util;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.ReplyPreviewBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.QuoteMessageBean;

public class ChatMessageBuilder {
    public static TUIMessageBean buildReplyMessage(String content, ReplyPreviewBean replyPreviewBean) {
        V2TIMMessage message = V2TIMManager.getMessageManager().createTextMessage(content);
        QuoteMessageBean bean = new QuoteMessageBean(replyPreviewBean);
        bean.setCommonAttribute(message);
        bean.onProcessMessage(message);
        return bean;
    }
}
