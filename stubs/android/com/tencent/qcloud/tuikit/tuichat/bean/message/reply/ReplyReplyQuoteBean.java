// Stand-in for TUIKit (TUIChat) ReplyReplyQuoteBean, which is not served: the quote of a reply message.
package com.tencent.qcloud.tuikit.tuichat.bean.message.reply;

import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIReplyQuoteBean;

public class ReplyReplyQuoteBean extends TUIReplyQuoteBean<TUIMessageBean> {
}
