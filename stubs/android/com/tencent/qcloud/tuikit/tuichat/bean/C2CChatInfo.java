// Stand-in for TUIKit (TUIChat) C2CChatInfo, which is not served: a one-to-one chat.
package com.tencent.qcloud.tuikit.tuichat.bean;

public class C2CChatInfo extends ChatInfo {
}
