// Stand-in for TUIKit (TUIChat classic UI) TUIGroupChatActivity, which is not served: see TUIBaseChatActivity.
package com.tencent.qcloud.tuikit.tuichat.classicui.page;

public class TUIGroupChatActivity extends TUIBaseChatActivity {
}
