// Stand-in for TUIKit (TUIConversation) ConversationGroupBean, which is not served: a named group of the
// conversation list.
package com.tencent.qcloud.tuikit.tuiconversation.bean;

import java.io.Serializable;

public class ConversationGroupBean implements Serializable {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
