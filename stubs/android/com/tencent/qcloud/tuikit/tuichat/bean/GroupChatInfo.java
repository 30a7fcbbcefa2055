// Stand-in for TUIKit (TUIChat) GroupChatInfo, which is not served: a group chat.
package com.tencent.qcloud.tuikit.tuichat.bean;

public class GroupChatInfo extends ChatInfo {
}
