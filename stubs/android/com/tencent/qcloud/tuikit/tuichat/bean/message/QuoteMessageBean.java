// Stand-in for TUIKit (TUIChat) QuoteMessageBean, which is not served: a text message that replies to
// (quotes) another one; it shows its text.
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.ReplyPreviewBean;

public class QuoteMessageBean extends TUIMessageBean {
    private final ReplyPreviewBean replyPreviewBean;

    public QuoteMessageBean(ReplyPreviewBean replyPreviewBean) {
        this.replyPreviewBean = replyPreviewBean;
    }

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        setExtra(v2TIMMessage.getTextElem() == null ? null : v2TIMMessage.getTextElem().getText());
    }
}
