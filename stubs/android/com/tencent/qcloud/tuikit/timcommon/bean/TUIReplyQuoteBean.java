// Stand-in for TUIKit (TIMCommon) TUIReplyQuoteBean, which is not served: what a reply shows of the
// message it quotes.
package com.tencent.qcloud.tuikit.timcommon.bean;

public abstract class TUIReplyQuoteBean<T extends TUIMessageBean> {
    protected T messageBean;
    private int messageType;
    private String defaultAbstract;

    public void onProcessReplyQuoteBean(T messageBean) {
        this.messageBean = messageBean;
    }

    public void setMessageBean(T messageBean) {
        this.messageBean = messageBean;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public void setDefaultAbstract(String defaultAbstract) {
        this.defaultAbstract = defaultAbstract;
    }
}
