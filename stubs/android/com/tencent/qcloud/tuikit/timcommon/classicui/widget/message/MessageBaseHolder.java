// Stand-in for TUIKit (TIMCommon classic UI) MessageBaseHolder, which is not served: one row of the chat
// list - the sender's icon and name beside the bubble (msgArea) that holds the message's own layout
// (getVariableLayout, inflated into msgContentFrame). Others' messages lie on the start side, one's own on
// the end side.
package com.tencent.qcloud.tuikit.timcommon.classicui.widget.message;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.component.MaxWidthFrameLayout;
import com.tencent.qcloud.tuikit.timcommon.component.MaxWidthLinearLayout;

/**
 * Builds the row in code: an icon on each side, a name line, and a bubble capped at 70% of the
 * screen width that holds the inflated message layout. isForwardMode and isReplyDetailMode change
 * nothing in this stub, and it adds no time or send-status views, unlike TUIKit.
 */
public abstract class MessageBaseHolder<T extends TUIMessageBean> extends RecyclerView.ViewHolder {
    protected ImageView leftUserIcon;
    protected ImageView rightUserIcon;
    protected TextView leftUserNameText;
    protected LinearLayout msgArea;
    protected FrameLayout msgContentFrame;
    protected boolean isLayoutOnStart = true;
    protected boolean isForwardMode = false;
    protected boolean isReplyDetailMode = false;

    /** itemView is the (empty) row container the list hands in. */
    public MessageBaseHolder(View itemView) {
        super(itemView);
        Context ctx = itemView.getContext();
        int icon = (int) (40 * ctx.getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(ctx);
        leftUserIcon = new ImageView(ctx);
        rightUserIcon = new ImageView(ctx);
        LinearLayout column = new LinearLayout(ctx);
        column.setOrientation(LinearLayout.VERTICAL);
        leftUserNameText = new TextView(ctx);
        MaxWidthLinearLayout area = new MaxWidthLinearLayout(ctx);
        area.setMaxWidthPx((int) (ctx.getResources().getDisplayMetrics().widthPixels * 0.7));
        msgArea = area;
        msgContentFrame = new MaxWidthFrameLayout(ctx);
        msgArea.addView(msgContentFrame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        column.addView(leftUserNameText);
        column.addView(msgArea, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.addView(leftUserIcon, new LinearLayout.LayoutParams(icon, icon));
        row.addView(column, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        row.addView(rightUserIcon, new LinearLayout.LayoutParams(icon, icon));
        ((ViewGroup) itemView).addView(row, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int layout = getVariableLayout();
        if (layout != 0) LayoutInflater.from(ctx).inflate(layout, msgContentFrame, true);
    }

    public abstract int getVariableLayout();

    public void layoutViews(T msg, int position) {
        isLayoutOnStart = msg == null || !msg.isSelf();
        leftUserIcon.setVisibility(isLayoutOnStart ? View.VISIBLE : View.GONE);
        rightUserIcon.setVisibility(isLayoutOnStart ? View.GONE : View.VISIBLE);
        leftUserNameText.setVisibility(isLayoutOnStart ? View.VISIBLE : View.GONE);
        // Shows the raw sender id as the name, where TUIKit shows a nickname or remark when one is
        // set.
        leftUserNameText.setText(msg == null || msg.getV2TIMMessage() == null ? "" : msg.getV2TIMMessage().getSender());
        ((LinearLayout) leftUserNameText.getParent()).setGravity(isLayoutOnStart ? android.view.Gravity.START : android.view.Gravity.END);
    }

    public void setMessageBubbleZeroPadding() {
        msgArea.setPadding(0, 0, 0, 0);
    }

    public void setMessageBubbleBackground(Drawable drawable) {
        msgArea.setBackground(drawable);
    }
}
