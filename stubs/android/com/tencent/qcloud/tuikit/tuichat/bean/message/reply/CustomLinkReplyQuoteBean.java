// Stand-in for TUIKit (TUIChat) CustomLinkReplyQuoteBean, which is not served: the quote of a card message.
package com.tencent.qcloud.tuikit.tuichat.bean.message.reply;

import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIReplyQuoteBean;

public class CustomLinkReplyQuoteBean extends TUIReplyQuoteBean<TUIMessageBean> {
}
