/*
 * Renders an order card message sent by the user. The constructor parses the entity's ex JSON into
 * an order bean. bind chooses one of two layouts by order type, then fills in the date range, the
 * optional city time note and the order number. orderTypeName turns the type code into the label
 * used by the second layout.
 */
package tk.syderia.zwebsocket.adapter.model.send;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.ChatContext;

import base.BaseMessageModel;

import chatutil.DateUtils;
import tk.syderia.zwebsocket.utils.UIUtils;

import tk.syderia.zwebsocket.R;
import tk.syderia.zwebsocket.adapter.model.AvatarEpoxyHolder;
import tk.syderia.zwebsocket.bean.req.ReqOrderBean;
import tk.syderia.zwebsocket.data.entity.IMChatEntiry;
import tk.syderia.zwebsocket.utils.JsonUtils;

public class OrderCardMessageSendModel extends BaseMessageModel<OrderCardMessageSendModel.OrderCardMessageHolder> {

    public ReqOrderBean order;

    public OrderCardMessageSendModel(ChatContext chatContext, IMChatEntiry entiry) {
        super(chatContext, entiry);
        // A null order makes bind return without changing the views.
        order = JsonUtils.fromJson(entiry.ex, ReqOrderBean.class);
    }

    @Override
    public int getDefaultLayout() {
        return R.layout.message_ordercard_send_layout;
    }

    @Override
    public OrderCardMessageHolder createHolder() {
        return new OrderCardMessageHolder();
    }

    @Override
    public void bind(@NonNull OrderCardMessageHolder holder) {
        if (order == null) {
            return;
        }

        // Types 5 and 6 put ct in the type slot and gn below it at 16sp with no padding. Other
        // types show the label from orderTypeName above ct at 13sp with 2.3dp of top padding.
        if (order.ot == 5 || order.ot == 6) {
            holder.orderTypeTV.setText(order.ct);
            holder.cartypeTV.setText(order.gn);
            // Both branches set the size and padding, so a reused view never keeps the other
            // branch's style.
            holder.cartypeTV.setTextSize(16);
            holder.cartypeTV.setPadding(0, 0, 0, 0);
        } else {
            holder.orderTypeTV.setText(orderTypeName(order.ot));
            holder.cartypeTV.setText(order.ct);
            holder.cartypeTV.setTextSize(13f);
            holder.cartypeTV.setPadding(0, UIUtils.dpToPx(2.3f), 0, 0);
        }

        // Each end of the range goes through DateUtils.formatDate, giving text of the form "start
        // - end".
        String s = DateUtils.formatDate(order.sd) + " - " + DateUtils.formatDate(order.ed);
        holder.dataTV.setText(s);

        if (!TextUtils.isEmpty(order.cn)) {
            // For a cn of "Paris" the text becomes "(Paris时间)". An empty or null cn sets empty
            // text, so a value from an earlier bind does not remain.
            holder.citytimeTV.setText(String.format("(%1$s时间)", order.cn));
        } else {
            holder.citytimeTV.setText("");
        }

        holder.orderidTV.setText(order.on);

    }

    public class OrderCardMessageHolder extends AvatarEpoxyHolder {
        @BindView(R.id.ordertype_tv)
        public TextView orderTypeTV;
        @BindView(R.id.cartype_tv)
        public TextView cartypeTV;
        @BindView(R.id.data_tv)
        public TextView dataTV;
        @BindView(R.id.citytime_tv)
        public TextView citytimeTV;
        @BindView(R.id.orderid_tv)
        public TextView orderidTV;

        @Override
        public void bindView(View itemView) {
            ButterKnife.bind(this, itemView);
            OrderCardMessageSendModel.this.bindView(itemView);
        }
    }

    /**
     * Maps 1 to 4 and 888 to labels. 3 and 888 share a label, and any other value gives an empty
     * string.
     */
    private String orderTypeName(int ot) {
        String orderName = "";
        switch (ot) {
            case 1:
                orderName = "中文接机";
                break;
            case 2:
                orderName = "中文送机";
                break;
            case 3:
            case 888:
                orderName = "按天包车游";
                break;
            case 4:
                orderName = "单次接送";
                break;
        }
        return orderName;
    }
}
