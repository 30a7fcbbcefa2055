// Stand-in for TUIKit (TUIChat) GroupChatInfo, which is not served: a group chat.
package com.tencent.qcloud.tuikit.tuichat.bean;

public class GroupChatInfo extends ChatInfo {
    public GroupChatInfo() {
        setType(com.tencent.imsdk.v2.V2TIMConversation.V2TIM_GROUP);
    }
}
