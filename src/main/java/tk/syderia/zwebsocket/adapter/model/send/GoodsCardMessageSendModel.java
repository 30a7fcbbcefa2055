/*
 * Renders a goods card message sent by the user. The constructor parses the entity's ex JSON into
 * a product bean. bind copies the product's name, price and image URL into the holder views. The
 * holder binds its fields with ButterKnife and then hands the item view to the enclosing model's
 * bindView, so each holder belongs to one model instance.
 */
package tk.syderia.zwebsocket.adapter.model.send;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.ChatContext;

import base.BaseMessageModel;

import helper.ImageBinder;

import tk.syderia.zwebsocket.R;
import tk.syderia.zwebsocket.adapter.model.AvatarEpoxyHolder;
import tk.syderia.zwebsocket.bean.req.ReqProductBean;
import tk.syderia.zwebsocket.data.entity.IMChatEntiry;
import tk.syderia.zwebsocket.utils.JsonUtils;

public class GoodsCardMessageSendModel extends BaseMessageModel<GoodsCardMessageSendModel.GoodsCardMessageHolder> {

    public ReqProductBean product;

    public GoodsCardMessageSendModel(ChatContext chatContext, IMChatEntiry entiry) {
        super(chatContext, entiry);
        // If fromJson yields null, bind shows nothing new for this card.
        product = JsonUtils.fromJson(entiry.ex, ReqProductBean.class);
    }

    @Override
    public int getDefaultLayout() {
        return R.layout.message_goodscard_send_layout;
    }

    @Override
    public GoodsCardMessageHolder createHolder() {
        return new GoodsCardMessageHolder();
    }

    @Override
    public void bind(@NonNull GoodsCardMessageHolder holder) {
        // With no product, bind returns without touching the views, so they keep whatever they
        // showed before.
        if(product == null){
            return;
        }
        holder.titleTV.setText(product.n);
        // For a gp of 299 the price reads "¥299 起/人".
        holder.priceTV.setText("¥" + product.gp + " 起/人");
        ImageBinder.bind(holder.goodsIV, product.gu);
    }

    public class GoodsCardMessageHolder extends AvatarEpoxyHolder {
        @BindView(R.id.goods_iv)
        public ImageView goodsIV;
        @BindView(R.id.title_tv)
        public TextView titleTV;
        @BindView(R.id.price_tv)
        public TextView priceTV;

        @Override
        public void bindView(View itemView) {
            ButterKnife.bind(this, itemView);
            // The fields are bound before the item view is passed on to the model's bindView.
            GoodsCardMessageSendModel.this.bindView(itemView);
        }
    }

}
