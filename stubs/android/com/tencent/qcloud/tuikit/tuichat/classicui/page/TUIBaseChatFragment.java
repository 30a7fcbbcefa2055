// Stand-in for TUIKit (TUIChat classic UI) chat fragments, which are not served: a plain chat view that
// lists the chat's messages as text (newest last), takes new ones from the IM SDK, and sends text from an
// input box (pre-filled with the default input). Marks the conversation read on opening, as the real page does.
// Custom messages whose type names a view holder are drawn by it, others show their display text; a location message opens the host's map on a tap, and
// the input's location action opens the fork's send/share chooser (the fork's more-panel item). In a group whose
// inquiry is closed (InquiryInputGate) the input gives way to the fork's stop notice. The host's hooks (HChatListener) are
// called where the fork calls them: the title bar's urge (group) and report actions, a red envelope's tap, and a tap on
// another member's message as on his avatar (FriendProfileActivity). A group's quick-action row over the input calls the
// host's HQuickConfig actions with the group's id.
package com.tencent.qcloud.tuikit.tuichat.classicui.page;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageBaseHolder;
import com.tencent.qcloud.tuikit.tuichat.CclxCardHelper;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.CclxMessageRedEnvelopeBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CclxRedEnvelopeMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.LocationMessageBean;
import com.tencent.qcloud.tuikit.tuichat.classicui.HChatListener;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.LocationBottomSheetDialog;
import com.tencent.qcloud.tuikit.tuichat.config.HQuickConfig;
import com.tencent.qcloud.tuikit.tuichat.model.LocationConfig;
import com.tencent.qcloud.tuikit.tuichat.model.LocationSharingRepository;

import java.util.List;

public abstract class TUIBaseChatFragment extends Fragment {
    private ChatInfo chatInfo;
    private boolean showToolbar = true;
    private boolean enableFlush = true;
    private String inputDefaultText;
    private LinearLayout messageList;
    private EditText input;
    private View inputBar;
    private View inputStop;

    private final V2TIMAdvancedMsgListener msgListener = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            String id = chatInfo == null ? null : chatInfo.getId();
            boolean mine = isGroup() ? id != null && id.equals(msg.getGroupID()) : msg.getGroupID() == null && id != null && id.equals(msg.getUserID());
            if (mine) addMessage(msg);
        }
    };

    abstract boolean isGroup();

    public void setChatInfo(ChatInfo chatInfo) {
        this.chatInfo = chatInfo;
    }

    public ChatInfo getChatInfo() {
        return chatInfo;
    }

    public void setShowToolbar(boolean showToolbar) {
        this.showToolbar = showToolbar;
    }

    public void setEnableFlush(boolean enableFlush) {
        this.enableFlush = enableFlush;
    }

    public void setInputDefaultText(String text) {
        this.inputDefaultText = text;
        if (input != null) input.setText(text);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        String id = chatInfo == null ? null : chatInfo.getId();
        if (showToolbar) {
            TextView title = new TextView(requireContext());
            title.setText(id);
            // The group's title opens its info page, as the real title bar's group button does.
            if (isGroup()) {
                title.setOnClickListener(v -> startActivity(new Intent(requireContext(), GroupInfoActivity.class).putExtra("group_id", id)));
            }
            LinearLayout toolbar = new LinearLayout(requireContext());
            toolbar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            // The fork's top-right actions: urging a member to answer (group), and reporting the chat.
            if (isGroup()) toolbar.addView(action("催回复", v -> {
                if (HChatListener.INSTANCE.getOnChatInfoTopRightUrge() != null) HChatListener.INSTANCE.getOnChatInfoTopRightUrge().invoke(requireActivity(), chatInfo);
            }));
            toolbar.addView(action("举报", v -> {
                if (HChatListener.INSTANCE.getOnReportListener() != null) HChatListener.INSTANCE.getOnReportListener().invoke();
            }));
            root.addView(toolbar);
        }
        ScrollView scroll = new ScrollView(requireContext());
        messageList = new LinearLayout(requireContext());
        messageList.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(messageList);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        if (isGroup()) root.addView(quickActions(id));
        LinearLayout bar = new LinearLayout(requireContext());
        input = new EditText(requireContext());
        input.setText(inputDefaultText);
        bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        Button send = new Button(requireContext());
        send.setText("发送");
        send.setOnClickListener(v -> send());
        bar.addView(send);
        Button location = new Button(requireContext());
        location.setText(com.tencent.qcloud.tuikit.tuichat.R.string.cclx_location_action);
        location.setOnClickListener(v -> chooseLocation());
        bar.addView(location);
        root.addView(bar);
        inputBar = bar;
        inputStop = InquiryInputGateKt.inputStopView(requireContext());
        root.addView(inputStop);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String id = chatInfo == null ? null : chatInfo.getId();
        if (id == null) return;
        V2TIMManager.getMessageManager().addAdvancedMsgListener(msgListener);
        V2TIMValueCallback<List<V2TIMMessage>> loaded = new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> list) {
                if (messageList == null) return;
                for (int i = list.size() - 1; i >= 0; i--) addMessage(list.get(i));
            }

            @Override
            public void onError(int code, String desc) {}
        };
        // Only the 20 newest messages are fetched, and only once when the view is created. Unlike
        // TUIKit's chat page, scrolling up loads no older history here.
        if (isGroup()) {
            InquiryInputGateKt.gateInputByInquiryState(id, inputBar, inputStop);
            V2TIMManager.getMessageManager().getGroupHistoryMessageList(id, 20, null, loaded);
        } else {
            V2TIMManager.getMessageManager().getC2CHistoryMessageList(id, 20, null, loaded);
        }
        V2TIMManager.getConversationManager().cleanConversationUnreadMessageCount(
                (isGroup() ? "group_" : "c2c_") + id, 0, 0, new V2TIMCallback() {
                    @Override
                    public void onSuccess() {}

                    @Override
                    public void onError(int code, String desc) {}
                });
    }

    @Override
    public void onDestroyView() {
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(msgListener);
        messageList = null;
        input = null;
        super.onDestroyView();
    }

    private void send() {
        String text = input.getText().toString();
        String id = chatInfo == null ? null : chatInfo.getId();
        if (text.trim().isEmpty() || id == null) return;
        V2TIMMessage msg = V2TIMManager.getMessageManager().createTextMessage(text);
        V2TIMManager.getMessageManager().sendMessage(msg, isGroup() ? null : id, isGroup() ? id : null, 0, false, null,
                new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onProgress(int progress) {}

                    @Override
                    public void onSuccess(V2TIMMessage sent) {
                        if (input != null) input.setText("");
                        addMessage(sent);
                    }

                    @Override
                    public void onError(int code, String desc) {}
                });
    }

    private Button action(String text, View.OnClickListener listener) {
        Button button = new Button(requireContext());
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    /** The fork's quick actions over a group's input: each hands the group's id to the host's HQuickConfig hook. */
    private View quickActions(String id) {
        HQuickConfig quick = HQuickConfig.INSTANCE;
        LinearLayout row = new LinearLayout(requireContext());
        row.addView(action(quick.getServiceBillTitle(), v -> {
            if (quick.getOnServiceBillClick() != null) quick.getOnServiceBillClick().invoke(id);
        }));
        row.addView(action("支付费用", v -> {
            if (quick.getOnPaymentClick() != null) quick.getOnPaymentClick().invoke(requireContext(), id);
        }));
        row.addView(action("预订", v -> {
            if (quick.getOnBookingClick() != null) quick.getOnBookingClick().invoke(requireContext(), id);
        }));
        row.addView(action("邀请同行人", v -> {
            if (quick.getOnInviteColleaguesClick() != null) quick.getOnInviteColleaguesClick().invoke(id);
        }));
        row.addView(action("认证", v -> {
            if (quick.getOnQuickCertificationClick() != null) quick.getOnQuickCertificationClick().invoke(requireContext(), id, id);
        }));
        row.addView(action("评价", v -> {
            if (quick.getOnQuickEvaluationClick() != null) quick.getOnQuickEvaluationClick().invoke(requireContext(), id, id);
        }));
        row.addView(action("投诉", v -> {
            if (quick.getOnQuickComplaintClick() != null) quick.getOnQuickComplaintClick().invoke(id);
        }));
        HorizontalScrollView scroll = new HorizontalScrollView(requireContext());
        scroll.addView(row);
        return scroll;
    }

    /** The input's location action (the fork's more-panel item): send a place, or share the live location in a group. */
    private void chooseLocation() {
        new LocationBottomSheetDialog(requireContext(), type -> {
            if (type == 1) {
                LocationConfig.INSTANCE.setChatInfo(chatInfo);
                startActivity(new Intent(requireContext(), LocationMapActivity.class));
            } else if (type == 2 && isGroup() && chatInfo != null) {
                LocationSharingRepository.INSTANCE.setGroupId(chatInfo.getId());
                SharingLocationActivity.Companion.startActivity(requireContext(), chatInfo.getId());
            }
        }).show();
    }

    @SuppressWarnings("unchecked")
    private void addMessage(V2TIMMessage msg) {
        if (messageList == null) return;
        TUIMessageBean bean = msg.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT ? null : TUIChatService.parseMessage(msg);
        Class<? extends MessageBaseHolder> holderClass = bean == null ? null : TUIChatService.getViewHolderClass(bean.getClass());
        if (holderClass != null) {
            try {
                FrameLayout row = new FrameLayout(requireContext());
                MessageBaseHolder<TUIMessageBean> holder = holderClass.getConstructor(View.class).newInstance(row);
                messageList.addView(row);
                holder.layoutViews(bean, messageList.getChildCount() - 1);
                return;
            } catch (ReflectiveOperationException e) {
                // falls back to the text line
            }
        }
        // Image, voice, video and file messages reach this line with a null bean, because
        // parseMessage only reads location and registered custom messages. They fall to the
        // "[自定义消息]" label here, whereas TUIKit draws each of those kinds with its own view.
        TextView line = new TextView(requireContext());
        String body = msg.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT ? msg.getTextElem().getText()
                : bean != null && bean.onGetDisplayString() != null ? bean.onGetDisplayString() : "[自定义消息]";
        line.setText(msg.getSender() + ": " + body);
        if (bean instanceof LocationMessageBean) {
            line.setOnClickListener(v -> {
                CclxCardHelper.OnLocationListener l = CclxCardHelper.getInstance().getOnLocationListener();
                if (l != null) l.onLocationClick((LocationMessageBean) bean);
            });
        } else if (bean instanceof CclxRedEnvelopeMessageBean) {
            line.setOnClickListener(v -> {
                CclxMessageRedEnvelopeBean envelope = ((CclxRedEnvelopeMessageBean) bean).getRedEnvelopeBean();
                if (envelope != null && HChatListener.INSTANCE.getOnHbcRedEnvelopeListener() != null) {
                    HChatListener.INSTANCE.getOnHbcRedEnvelopeListener().invoke(requireActivity(), envelope);
                }
            });
        } else if (isGroup() && !msg.isSelf()) {
            // As a tap on the sender's avatar: the member's profile in this group.
            line.setOnClickListener(v -> startActivity(new Intent(requireContext(), FriendProfileActivity.class)
                    .putExtra("userId", msg.getSender()).putExtra("chatId", chatInfo.getId())));
        }
        messageList.addView(line);
    }
}
