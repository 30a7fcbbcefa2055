// Stand-in for TUIKit (TIMCommon) TUIReplyQuoteBean, which is not served: what a reply shows of the
// message it quotes.
package com.tencent.qcloud.tuikit.timcommon.bean;

public abstract class TUIReplyQuoteBean<T extends TUIMessageBean> {
    protected T messageBean;

    public void onProcessReplyQuoteBean(T messageBean) {
        this.messageBean = messageBean;
    }
}
