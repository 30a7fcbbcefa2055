// Stand-in for TUIKit (TUIChat classic UI) chat pages, which are not served: a plain page that shows
// whom the chat is with and, as the real page does on opening, marks the conversation read.
package com.tencent.qcloud.tuikit.tuichat.classicui.page;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

public class TUIBaseChatActivity extends Activity {
    public static final String CHAT_ID = "chatId";
    public static final String IS_GROUP = "isGroup";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String chatId = getIntent().getStringExtra(CHAT_ID);
        boolean isGroup = getIntent().getBooleanExtra(IS_GROUP, false);
        TextView title = new TextView(this);
        title.setText(chatId);
        setContentView(title);
        V2TIMManager.getConversationManager().cleanConversationUnreadMessageCount(
                (isGroup ? "group_" : "c2c_") + chatId, 0, 0, new V2TIMCallback() {
                    @Override
                    public void onSuccess() {}

                    @Override
                    public void onError(int code, String desc) {}
                });
    }
}
