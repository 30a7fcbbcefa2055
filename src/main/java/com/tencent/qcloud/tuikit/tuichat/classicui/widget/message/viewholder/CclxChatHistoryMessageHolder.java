/*
 * Draws a card message that previews a shared chat history. It takes the card's title and the
 * first four history entries from a CclxChatHistoryMessageBean and lists each entry as
 * "sender:content" in an inner RecyclerView. A tap on any line or on the whole card goes to click.
 * Click passes the bean to the chat-history listener held by the CclxCardHelper singleton, or logs
 * an error when no listener is set or the message has another type.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibabacloud.rum.android.sdk.track.TrackInstrument;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageContentHolder;
import com.tencent.qcloud.tuikit.tuichat.CclxCardHelper;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatHistoryDataBean;
import com.tencent.qcloud.tuikit.tuichat.bean.JuZiChatHistoryVo;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CclxChatHistoryMessageBean;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.ChatHistoryAdapter;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog;

import java.util.ArrayList;
import java.util.List;

public class CclxChatHistoryMessageHolder extends MessageContentHolder {

    public static final String TAG = "CclxChatHistoryMessageHolder";

    private TextView titleTv;
    private RecyclerView chatHistoryRv;
    private LinearLayout baseLayoutLL;

    public CclxChatHistoryMessageHolder(View itemView) {
        super(itemView);
        TrackInstrument.trackViewOnClick(this.getClass(), itemView);
        titleTv = itemView.findViewById(R.id.titleTv);
        chatHistoryRv = itemView.findViewById(R.id.chatHistoryRv);
        baseLayoutLL = itemView.findViewById(R.id.baseLayoutLL);
    }

    @Override
    public int getVariableLayout() {
        // Layout resource the base holder uses for this card's variable part.
        return R.layout.cclx_chat_history_message;
    }

    @Override
    public void layoutVariableViews(final TUIMessageBean msg, int position) {
        //标题与历史记录内容(聊天) - 最多前4条
        List<String> chatHistoryilstItems = new ArrayList<>();
        // Stays null when there is no card data, so the list is left empty.
        List<JuZiChatHistoryVo> chatHistoryList = null;
        String contentTitle = "";
        // Other message types, and cards without data, leave an empty title and no lines.
        ChatHistoryDataBean dataBean = msg instanceof CclxChatHistoryMessageBean ? ((CclxChatHistoryMessageBean)msg).getChatHistoryDataBean() : null;
        if(dataBean != null && dataBean.getDlcCardData() != null) {
            chatHistoryList = dataBean.getDlcCardData().getChatHistoryList();
            contentTitle = dataBean.getDlcCardData().getContent();
        }
        //标题
        titleTv.setText(contentTitle);
        //内容列表
        if(chatHistoryList != null) {
            for(JuZiChatHistoryVo chatItemVo : chatHistoryList) {
                // The check runs before each add, so a history of 6 entries shows exactly 4 lines.
                if(chatHistoryilstItems.size() >= 4) {
                    break; //最大显示四个
                }
                String messageContent = chatItemVo.getMessage().getContent();
                if(messageContent == null) {
                    messageContent = ""; //避免空指针 将为空的情况修改
                }
                // An entry from "Ann" with null content shows as "Ann:".
                chatHistoryilstItems.add(chatItemVo.getSenderName()+":"+messageContent);
            }
        }
        // A fresh adapter on each bind means a recycled holder shows none of the previous
        // message's lines.
        ChatHistoryAdapter adapter = new ChatHistoryAdapter();
        adapter.setChatHistoryItemClick(new ChatHistoryAdapter.ChatHistoryItemClick() {
            @Override
            public void onChatHistoryItemClick() {
                //点击弹出回调
                click(msg);
            }
        });
        // Taps on the inner rows also go to click, through the callback set above.
        adapter.setData(chatHistoryilstItems);
        chatHistoryRv.setLayoutManager(new LinearLayoutManager(chatHistoryRv.getContext()));
        chatHistoryRv.setAdapter(adapter);
        // Turning off nested scrolling keeps the preview from scrolling on its own inside the chat
        // list.
        chatHistoryRv.setNestedScrollingEnabled(false);
        // msgArea comes from the base holder; this gives the card its own background.
        msgArea.setBackgroundResource(R.drawable.shape_chat_history_bg);
        //整区域点击
        baseLayoutLL.setOnClickListener(v -> {
            TrackInstrument.trackViewOnClick(v);
            click(msg);
        });
    }

    /**
     * 点击回调执行(整区域点击)
     */
    private static void click(TUIMessageBean bean){
        //点击回调
        if(CclxCardHelper.getInstance().getOnCclxChatHistoryListener() != null
                && bean instanceof CclxChatHistoryMessageBean) {
            //回调执行
            CclxCardHelper.getInstance().getOnCclxChatHistoryListener().onChathistorylistener((CclxChatHistoryMessageBean)bean);
            // Returns early so the error log below only runs when the listener is missing or the
            // bean has the wrong type.
            return;
        }
        TUIChatLog.e(TAG, "点击卡片无监听或数据信息不匹配");
    }

}
