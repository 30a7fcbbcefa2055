/*
 * Binds five text views of an OrderConfirmPriceView, a hint and two title and content pairs, and
 * clears them on unbind. The constructor fills them one by one against a single root, so a missing
 * id stops binding at that field and the later ones stay unset. unbind releases the target and
 * then the fields, and a second call throws because target is already null.
 */
package com.evnevex.custom.business.detail.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class OrderConfirmPriceView_ViewBinding implements Unbinder {
    public OrderConfirmPriceView target;

    @UiThread
    public OrderConfirmPriceView_ViewBinding(OrderConfirmPriceView orderConfirmPriceView) {
        this(orderConfirmPriceView, orderConfirmPriceView);
    }

    @UiThread
    public OrderConfirmPriceView_ViewBinding(OrderConfirmPriceView orderConfirmPriceView, View view) {
        this.target = orderConfirmPriceView;
        orderConfirmPriceView.hintTv = Utils.findRequiredViewAsType(view, R.id.confirm_price_info_hint_tv, "field 'hintTv'", TextView.class);
        // titleTv and contentTv form the first pair; titleTv2 and contentTv2 below form the
        // second, each with its own id.
        orderConfirmPriceView.titleTv = Utils.findRequiredViewAsType(view, R.id.confirm_price_info_title_tv, "field 'titleTv'", TextView.class);
        orderConfirmPriceView.contentTv = Utils.findRequiredViewAsType(view, R.id.confirm_price_info_content_tv, "field 'contentTv'", TextView.class);
        orderConfirmPriceView.titleTv2 = Utils.findRequiredViewAsType(view, R.id.confirm_price_info_title_tv2, "field 'titleTv2'", TextView.class);
        orderConfirmPriceView.contentTv2 = Utils.findRequiredViewAsType(view, R.id.confirm_price_info_content_tv2, "field 'contentTv2'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderConfirmPriceView orderConfirmPriceView = this.target;
        if (orderConfirmPriceView == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // From here on, the view's text fields stay null until it is bound again.
        this.target = null;
        orderConfirmPriceView.hintTv = null;
        orderConfirmPriceView.titleTv = null;
        orderConfirmPriceView.contentTv = null;
        orderConfirmPriceView.titleTv2 = null;
        orderConfirmPriceView.contentTv2 = null;
    }
}
