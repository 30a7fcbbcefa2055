/*
 * Shows a received card message in the chat list from JSON carried on the message entity. The
 * constructor parses the entity's ex field into a ResOrderCardBean once. createHolder makes an
 * inner holder, and its bindView stores the item view and binds the four child views. bind then
 * loads the icon, fills the three text rows and attaches a click handler. bind relies on bindView
 * having run first, since it uses rootView and the bound fields. A click passes the entity, the
 * title and ac to the shared action handler.
 */
package tk.syderia.zwebsocket.adapter.model.receive;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import base.BaseMessageModel;

import butterknife.BindView;
import butterknife.ButterKnife;

import tk.syderia.zwebsocket.utils.UIUtils;
import helper.TaskExecutor;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.Glide;

import chat.ChatContext;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import tk.syderia.zwebsocket.R;
import tk.syderia.zwebsocket.adapter.model.AvatarEpoxyHolder;
import tk.syderia.zwebsocket.bean.res.ResOrderCardBean;
import tk.syderia.zwebsocket.data.entity.IMChatEntiry;
import tk.syderia.zwebsocket.utils.JsonUtils;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class PoaFromModel extends BaseMessageModel<PoaFromModel.OrderCardMessageHolder> {
    /**
     * A null card is treated by bind as a message whose payload could not be read.
     */
    public ResOrderCardBean card;


    public PoaFromModel(ChatContext chatContext, IMChatEntiry entiry) {
        super(chatContext, entiry);
        // Parsed only at construction, so later changes to entiry.ex are not reflected in the
        // card.
        card = JsonUtils.fromJson(entiry.ex,
                ResOrderCardBean.class);
    }

    @Override
    public int getDefaultLayout() {
        return R.layout.message_poacard_from_layout;
    }

    @Override
    public OrderCardMessageHolder createHolder() {
        return new OrderCardMessageHolder();
    }

    @Override
    public void bind(@NonNull OrderCardMessageHolder holder) {
        // If the card did not parse, the views are emptied and the click handler is removed.
        if (card == null) {
            // Holders are reused, so clearing the Glide request cancels any pending load and stops
            // the previous card's icon from showing.
            Glide.with(holder.tvImage.getContext()).clear(holder.tvImage);
            holder.tvTitle.setVisibility(View.INVISIBLE);
            holder.tvSubTitle.setVisibility(View.INVISIBLE);
            holder.btnPrice.setVisibility(View.INVISIBLE);
            holder.rootView.setOnClickListener(null);
            return;
        }
        // The icon is sized to a 96 dp square with 50 px rounded corners, and every variant is
        // cached on disk. A 30% size thumbnail is shown while the full image loads.
        Glide.with(holder.tvImage.getContext()).load(card.getIcon()).thumbnail(0.3f)
                .apply(new RequestOptions().centerCrop().override(UIUtils.dpToPx(96f))
                        .transform(new RoundedCorners(50))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                )
                .into(holder.tvImage);
        // Each row sets visibility both ways because a reused holder may have been hidden by an
        // earlier card. INVISIBLE keeps the row's space, so the card keeps the same height when a
        // field is empty.
        if (!TextUtils.isEmpty(card.getTitle())) {
            holder.tvTitle.setVisibility(View.VISIBLE);
            holder.tvTitle.setText(card.getTitle());
        } else {
            holder.tvTitle.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(card.getSubTitle())) {
            holder.tvSubTitle.setVisibility(View.VISIBLE);
            holder.tvSubTitle.setText(card.getSubTitle());
        } else {
            holder.tvSubTitle.setVisibility(View.INVISIBLE);
        }
        // The second subtitle is shown as the text of the price button.
        if (!TextUtils.isEmpty(card.getSubTitle2())) {
            holder.btnPrice.setVisibility(View.VISIBLE);
            holder.btnPrice.setText(card.getSubTitle2());
        } else {
            holder.btnPrice.setVisibility(View.INVISIBLE);
        }
        // The last argument to doAction is always null here.
        holder.rootView.setOnClickListener(v -> {
            TaskExecutor.getInstance().getActionHandler().doAction(holder.rootView.getContext(),
                    entity, card.getTitle(),
                    card.getAc()
                    , null);
        });
    }


    /**
     * Non-static so bindView can call the enclosing model's initView.
     */
    public class OrderCardMessageHolder extends AvatarEpoxyHolder {


        @BindView(R.id.imageView2)
        public ImageView tvImage;
        @BindView(R.id.textView)
        public TextView tvTitle;
        @BindView(R.id.textView4)
        public TextView tvSubTitle;
        @BindView(R.id.textView5)
        public Button btnPrice;
        /**
         * Not bound by ButterKnife; set in bindView and used by bind for the click handler.
         */
        public View rootView;

        @Override
        public void bindView(View itemView) {
            this.rootView = itemView;
            // Runs the matching ViewBinding class, which fills the four annotated fields.
            ButterKnife.bind(this, itemView);
            PoaFromModel.this.initView(itemView);
        }
    }

}
