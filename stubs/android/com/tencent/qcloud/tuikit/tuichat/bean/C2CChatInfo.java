// Stand-in for TUIKit (TUIChat) C2CChatInfo, which is not served: a one-to-one chat.
package com.tencent.qcloud.tuikit.tuichat.bean;

public class C2CChatInfo extends ChatInfo {
    public C2CChatInfo() {
        setType(com.tencent.imsdk.v2.V2TIMConversation.V2TIM_C2C);
    }
}
