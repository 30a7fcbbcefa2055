/*
 * Connects seven child views of an OrderBottomUnpaidView, six text views and one image, to its
 * fields and disconnects them on unbind. The constructor does all lookups in one pass against a
 * single root view, so the owner's layout has to contain every id listed. unbind drops the target
 * reference first, which makes a second call throw.
 */
package com.evnevex.custom.business.detail.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class OrderBottomUnpaidView_ViewBinding implements Unbinder {
    public OrderBottomUnpaidView target;

    @UiThread
    public OrderBottomUnpaidView_ViewBinding(OrderBottomUnpaidView orderBottomUnpaidView) {
        this(orderBottomUnpaidView, orderBottomUnpaidView);
    }

    @UiThread
    public OrderBottomUnpaidView_ViewBinding(OrderBottomUnpaidView orderBottomUnpaidView, View view) {
        this.target = orderBottomUnpaidView;
        orderBottomUnpaidView.hintTv = Utils.findRequiredViewAsType(view, R.id.order_unpaid_hint_tv, "field 'hintTv'", TextView.class);
        // Field and id names differ here: confirmTv is filled from the pay text id, so renaming
        // one side means updating this pairing by hand.
        orderBottomUnpaidView.confirmTv = Utils.findRequiredViewAsType(view, R.id.order_unpaid_pay_tv, "field 'confirmTv'", TextView.class);
        orderBottomUnpaidView.priceTv = Utils.findRequiredViewAsType(view, R.id.order_unpaid_price_tv, "field 'priceTv'", TextView.class);
        // Likewise, originalTv reads the discount text id.
        orderBottomUnpaidView.originalTv = Utils.findRequiredViewAsType(view, R.id.order_unpaid_discount_tv, "field 'originalTv'", TextView.class);
        orderBottomUnpaidView.priceInfoTv = Utils.findRequiredViewAsType(view, R.id.order_unpaid_price_info_tv, "field 'priceInfoTv'", TextView.class);
        orderBottomUnpaidView.priceInfoIv = Utils.findRequiredViewAsType(view, R.id.order_unpaid_price_info_iv, "field 'priceInfoIv'", ImageView.class);
        orderBottomUnpaidView.hintTv2 = Utils.findRequiredViewAsType(view, R.id.order_unpaid_hint_tv2, "field 'hintTv2'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderBottomUnpaidView orderBottomUnpaidView = this.target;
        if (orderBottomUnpaidView == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // After this point the view's fields are null, so code on the view that touches them after
        // unbind would throw a NullPointerException.
        this.target = null;
        orderBottomUnpaidView.hintTv = null;
        orderBottomUnpaidView.confirmTv = null;
        orderBottomUnpaidView.priceTv = null;
        orderBottomUnpaidView.originalTv = null;
        orderBottomUnpaidView.priceInfoTv = null;
        orderBottomUnpaidView.priceInfoIv = null;
        orderBottomUnpaidView.hintTv2 = null;
    }
}
