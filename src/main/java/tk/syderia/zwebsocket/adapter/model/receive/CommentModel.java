/*
 * Chat row model for comment messages: the constructor parses the entity's ex JSON into a
 * ResOptionListBean once, and bind uses that result to show an optional title and to wire a
 * button. The button passes the option list's csSessionId and the message's mid to
 * ServiceNavigator.open. The parsed optionList is kept on the model, so every bind of this model
 * reuses the same object.
 */
package tk.syderia.zwebsocket.adapter.model.receive;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import base.BaseMessageModel;

import holder.BaseHolder;

import chat.ChatContext;

import navigator.ServiceNavigator;

import tk.syderia.zwebsocket.R;
import tk.syderia.zwebsocket.bean.res.ResOptionListBean;
import tk.syderia.zwebsocket.data.entity.IMChatEntiry;
import tk.syderia.zwebsocket.utils.JsonUtils;

// 评论类型
public class CommentModel extends BaseMessageModel<CommentModel.CommentHolder> {
    public ResOptionListBean optionList;

    public CommentModel(ChatContext chatContext, IMChatEntiry entity) {
        super(chatContext, entity);
        // Parsing in the constructor means optionList is set before the first bind.
        parseEntity(entity);
    }

    @Override
    public int getDefaultLayout() {
        return R.layout.common_layout;
    }

    @Override
    public void parseEntity(IMChatEntiry entity) {
        optionList = JsonUtils.fromJson(entity.ex, ResOptionListBean.class);
    }

    @Override
    public CommentHolder createHolder() {
        return new CommentHolder();
    }

    @Override
    public void bind(CommentHolder holder) {
        // When ex does not parse into an option list, the title is hidden and the button does nothing.
        if (optionList == null) {
            holder.titleTV.setVisibility(View.GONE);
            holder.button.setOnClickListener(null);
            return;
        }
        // A null or empty title hides the TextView with GONE, so it takes no space in the layout.
        if (!TextUtils.isEmpty(optionList.title)) {
            holder.titleTV.setVisibility(View.VISIBLE);
            holder.titleTV.setText(optionList.title);
        } else {
            holder.titleTV.setVisibility(View.GONE);
        }

        // The listener reads optionList.csSessionId and entity.mid when the button is clicked, not
        // when bind runs.
        holder.button.setOnClickListener(v -> {
            ServiceNavigator.open(v.getContext(), optionList.csSessionId, entity.mid);
        });
    }

    public class CommentHolder extends BaseHolder {
        @BindView(R.id.common_title)
        public TextView titleTV;
        @BindView(R.id.common_submit)
        public Button button;

        @Override
        public void bindView(View view) {
            ButterKnife.bind(this, view);
            onViewBound(view);
        }
    }
}
