// Stand-in for TUIKit (TUIChat classic UI) TUIC2CChatActivity, which is not served: see TUIBaseChatActivity.
package com.tencent.qcloud.tuikit.tuichat.classicui.page;

public class TUIC2CChatActivity extends TUIBaseChatActivity {
}
