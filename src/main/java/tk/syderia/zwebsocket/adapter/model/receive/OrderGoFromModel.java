/*
 * Chat row model for an order card: the constructor parses the entity's ex JSON into a
 * ResOrderCardBean, and bind fills an icon, a title, two subtitles and a button label from it.
 * Each text view is shown only when its text is non-empty and is otherwise made INVISIBLE, keeping
 * its place in the layout. A tap anywhere on the row sends the context, entity, title and ac value
 * to the action handler from TaskExecutor.
 */
package tk.syderia.zwebsocket.adapter.model.receive;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import base.BaseMessageModel;

import helper.ImageBinder;
import helper.TaskExecutor;

import chat.ChatContext;

import tk.syderia.zwebsocket.R;
import tk.syderia.zwebsocket.adapter.model.AvatarEpoxyHolder;
import tk.syderia.zwebsocket.bean.res.ResOrderCardBean;
import tk.syderia.zwebsocket.data.entity.IMChatEntiry;
import tk.syderia.zwebsocket.utils.JsonUtils;

public class OrderGoFromModel extends BaseMessageModel<OrderGoFromModel.OrderCardMessageHolder> {
    public ResOrderCardBean orderCard;

    public OrderGoFromModel(ChatContext chatContext, IMChatEntiry entity) {
        super(chatContext, entity);
        orderCard = JsonUtils.fromJson(entity.ex, ResOrderCardBean.class);
    }

    @Override
    public int getDefaultLayout() {
        return R.layout.message_ordercard_from_layout;
    }

    @Override
    public OrderCardMessageHolder createHolder() {
        return new OrderCardMessageHolder();
    }

    @Override
    public void bind(@NonNull OrderCardMessageHolder holder) {
        // With no parsed card, bind clears the views and the click.
        if (orderCard == null) {
            holder.tvTitle.setVisibility(View.INVISIBLE);
            holder.tvSubTitle.setVisibility(View.INVISIBLE);
            holder.tvSubTitle2.setVisibility(View.INVISIBLE);
            // The icon is emptied and the button label blanked so that a reused holder shows
            // nothing from a previous card.
            holder.tvImage.setImageDrawable(null);
            holder.btnSubmit.setText("");
            holder.rootView.setOnClickListener(null);
            return;
        }
        if (!TextUtils.isEmpty(orderCard.getTitle())) {
            holder.tvTitle.setVisibility(View.VISIBLE);
            holder.tvTitle.setText(orderCard.getTitle());
        } else {
            holder.tvTitle.setVisibility(View.INVISIBLE);
        }

        // The icon is passed to ImageBinder.bind without the emptiness check used for the text
        // fields.
        ImageBinder.bind(holder.tvImage, orderCard.getIcon());

        if (!TextUtils.isEmpty(orderCard.getSubTitle())) {
            holder.tvSubTitle.setVisibility(View.VISIBLE);
            holder.tvSubTitle.setText(orderCard.getSubTitle());
        } else {
            holder.tvSubTitle.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(orderCard.getSubTitle2())) {
            holder.tvSubTitle2.setVisibility(View.VISIBLE);
            holder.tvSubTitle2.setText(orderCard.getSubTitle2());
        } else {
            holder.tvSubTitle2.setVisibility(View.INVISIBLE);
        }

        // The button text is set in both branches, so an empty btnTxt blanks any label left from
        // an earlier bind.
        if (!TextUtils.isEmpty(orderCard.getBtnTxt())) {
            holder.btnSubmit.setText(orderCard.getBtnTxt());
        } else {
            holder.btnSubmit.setText("");
        }

        holder.rootView.setOnClickListener(v -> {
            // The last argument is null here, while CustomFromModel passes its card; an exception
            // from doAction is not caught in this listener.
            TaskExecutor.getInstance().getActionHandler().doAction(holder.rootView.getContext(), entity, orderCard.getTitle(), orderCard.getAc(), null);
        });
    }

    public class OrderCardMessageHolder extends AvatarEpoxyHolder {
        @BindView(R.id.imageView2)
        public ImageView tvImage;
        @BindView(R.id.textView)
        public TextView tvTitle;
        @BindView(R.id.textView4)
        public TextView tvSubTitle;
        @BindView(R.id.textView5)
        public TextView tvSubTitle2;
        @BindView(R.id.button2)
        public Button btnSubmit;

        /**
         * Holds the item view stored by bindView; bind puts the click listener on it.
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
