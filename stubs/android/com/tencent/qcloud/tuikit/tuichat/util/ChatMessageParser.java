// Stand-in for TUIKit (TUIChat) ChatMessageParser, which is not served: the bean of a stored message
// (text, or what TUIChatService parses), without following a reply to what it quotes.
package com.tencent.qcloud.tuikit.tuichat.util;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TextMessageBean;

public class ChatMessageParser {
    public static TUIMessageBean parseMessageIgnoreReply(V2TIMMessage message) {
        if (message.getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) return TUIChatService.parseMessage(message);
        TextMessageBean bean = new TextMessageBean();
        bean.setCommonAttribute(message);
        bean.onProcessMessage(message);
        return bean;
    }
}
