// Stand-in for TUIKit (TIMCommon classic UI) MessageContentHolder, which is not served: a chat-list row whose
// message content the subclass lays out in layoutVariableViews.
package com.tencent.qcloud.tuikit.timcommon.classicui.widget.message;

import android.view.View;

import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;

public abstract class MessageContentHolder<T extends TUIMessageBean> extends MessageBaseHolder<T> {
    public MessageContentHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void layoutViews(T msg, int position) {
        super.layoutViews(msg, position);
        layoutVariableViews(msg, position);
    }

    public abstract void layoutVariableViews(T msg, int position);
}
