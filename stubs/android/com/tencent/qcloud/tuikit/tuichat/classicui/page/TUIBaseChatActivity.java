// Stand-in for TUIKit (TUIChat classic UI) chat pages, which are not served: the full-screen chat holds the
// chat fragment (history with the custom message holders, input; see TUIBaseChatFragment) of the chat id,
// its input pre-filled with "defInput"; a group chat shows the host's trip summary card of its order
// ("orderTravelNo", HQuickConfig.onBindFullChatImTripSummaryCard) above the messages.
package com.tencent.qcloud.tuikit.tuichat.classicui.page;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.fragment.app.FragmentActivity;

import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.C2CChatInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.GroupChatInfo;
import com.tencent.qcloud.tuikit.tuichat.config.HQuickConfig;

import kotlin.Unit;

public class TUIBaseChatActivity extends FragmentActivity {
    public static final String CHAT_ID = "chatId";
    public static final String IS_GROUP = "isGroup";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String chatId = getIntent().getStringExtra(CHAT_ID);
        boolean isGroup = getIntent().getBooleanExtra(IS_GROUP, false);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        FrameLayout chat = new FrameLayout(this);
        chat.setId(R.id.fragment_container);
        root.addView(chat, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        if (isGroup && HQuickConfig.INSTANCE.getOnBindFullChatImTripSummaryCard() != null) {
            ComposeView card = new ComposeView(this);
            root.addView(card, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            HQuickConfig.INSTANCE.getOnBindFullChatImTripSummaryCard().invoke(card, chatId, getIntent().getStringExtra("orderTravelNo"), height -> {
                card.getLayoutParams().height = height;
                card.requestLayout();
                return Unit.INSTANCE;
            });
        }
        ChatInfo info = isGroup ? new GroupChatInfo() : new C2CChatInfo();
        info.setId(chatId);
        TUIBaseChatFragment fragment = isGroup ? new TUIGroupChatFragment() : new TUIC2CChatFragment();
        fragment.setChatInfo(info);
        fragment.setInputDefaultText(getIntent().getStringExtra("defInput"));
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }
}
