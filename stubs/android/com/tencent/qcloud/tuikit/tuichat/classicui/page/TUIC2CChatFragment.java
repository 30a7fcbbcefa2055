// Stand-in for TUIKit (TUIChat classic UI) TUIC2CChatFragment, which is not served: see TUIBaseChatFragment.
package com.tencent.qcloud.tuikit.tuichat.classicui.page;

public class TUIC2CChatFragment extends TUIBaseChatFragment {
    @Override
    boolean isGroup() {
        return false;
    }
}
