// Stand-in for TUIKit (TUIChat) ReplyPreviewBean, which is not served: what a reply carries of the
// message it answers (id, abstract, sender, element type, version, the message's bean).
package com.tencent.qcloud.tuikit.tuichat.bean;

import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;

public class ReplyPreviewBean {
    private String messageID;
    private String messageAbstract;
    private String messageSender;
    private int messageType;
    private int version;
    private TUIMessageBean originalMessageBean;

    public String getMessageID() {
        return messageID;
    }

    public void setMessageID(String messageID) {
        this.messageID = messageID;
    }

    public String getMessageAbstract() {
        return messageAbstract;
    }

    public void setMessageAbstract(String messageAbstract) {
        this.messageAbstract = messageAbstract;
    }

    public void setMessageSender(String messageSender) {
        this.messageSender = messageSender;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public int getVersion() {
        return version;
    }

    public TUIMessageBean getOriginalMessageBean() {
        return originalMessageBean;
    }
}
