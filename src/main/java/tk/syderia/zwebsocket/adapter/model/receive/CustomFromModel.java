/*
 * Chat row model for a custom card: the constructor parses the entity's ex JSON into a
 * ResOrderCardBean, and bind shows the card title and makes the whole row clickable. A click hands
 * the context, entity, title, ac value and full card to the action handler from TaskExecutor. Any
 * exception from that call is caught and logged, so it does not escape the click.
 */
package tk.syderia.zwebsocket.adapter.model.receive;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import base.BaseMessageModel;

import helper.TaskExecutor;

import chat.ChatContext;

import tk.syderia.zwebsocket.R;
import tk.syderia.zwebsocket.adapter.model.AvatarEpoxyHolder;
import tk.syderia.zwebsocket.bean.res.ResOrderCardBean;
import tk.syderia.zwebsocket.data.entity.IMChatEntiry;
import tk.syderia.zwebsocket.utils.JsonUtils;

import core.AppLogger;

// 定制化的卡片
public class CustomFromModel extends BaseMessageModel<CustomFromModel.OrderCardMessageHolder> {
    public ResOrderCardBean orderCard;

    public CustomFromModel(ChatContext chatContext, IMChatEntiry entity) {
        super(chatContext, entity);
        // A null orderCard, from missing or unparseable ex, makes bind clear the title and click listener.
        orderCard = JsonUtils.fromJson(entity.ex, ResOrderCardBean.class);
    }

    @Override
    public int getDefaultLayout() {
        return R.layout.message_customcard_from_layout;
    }

    @Override
    public OrderCardMessageHolder createHolder() {
        return new OrderCardMessageHolder();
    }

    @Override
    public void bind(@NonNull OrderCardMessageHolder holder) {
        if (orderCard == null) {
            holder.tvTitle.setText("");
            // INVISIBLE, unlike GONE, keeps the title's place in the layout.
            holder.tvTitle.setVisibility(View.INVISIBLE);
            holder.rootView.setOnClickListener(null);
            return;
        }
        if (!TextUtils.isEmpty(orderCard.getTitle())) {
            holder.tvTitle.setVisibility(View.VISIBLE);
            holder.tvTitle.setText(orderCard.getTitle());
        } else {
            holder.tvTitle.setVisibility(View.INVISIBLE);
        }

        // The listener goes on rootView, the whole item view, rather than on a child view.
        holder.rootView.setOnClickListener(v -> {
            try {
                TaskExecutor.getInstance().getActionHandler().doAction(holder.rootView.getContext(), entity, orderCard.getTitle(), orderCard.getAc(), orderCard);
            } catch (Exception e) {
                AppLogger.error("定制游卡片点击异常", e);
            }
        });
    }


    public class OrderCardMessageHolder extends AvatarEpoxyHolder {
        @BindView(R.id.textView6)
        public TextView tvTitle;

        /**
         * Set in bindView to the item view passed in, so bind can attach the click to the whole
         * card.
         */
        public View rootView;

        @Override
        public void bindView(View view) {
            rootView = view;
            ButterKnife.bind(this, view);
            onViewBound(view);
        }
    }
}
