// Stand-in for TUIKit (TUIChat classic UI) TUIGroupChatFragment, which is not served: see TUIBaseChatFragment.
package com.tencent.qcloud.tuikit.tuichat.classicui.page;

public class TUIGroupChatFragment extends TUIBaseChatFragment {
    @Override
    boolean isGroup() {
        return true;
    }
}
