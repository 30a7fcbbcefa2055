/*
 * Binds the price and hint text views of an OrderConfirmCouponView and clears them on unbind. The
 * single-argument constructor searches the view itself, so it only works after the view has
 * inflated its layout. unbind may be called once, and later calls throw.
 */
package com.evnevex.custom.business.detail.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class OrderConfirmCouponView_ViewBinding implements Unbinder {
    public OrderConfirmCouponView target;

    @UiThread
    public OrderConfirmCouponView_ViewBinding(OrderConfirmCouponView orderConfirmCouponView) {
        this(orderConfirmCouponView, orderConfirmCouponView);
    }

    @UiThread
    public OrderConfirmCouponView_ViewBinding(OrderConfirmCouponView orderConfirmCouponView, View view) {
        this.target = orderConfirmCouponView;
        // The quoted text only labels the field in the error thrown when the id is missing or the
        // view is not a TextView.
        orderConfirmCouponView.priceTv = Utils.findRequiredViewAsType(view, R.id.confirm_coupon_price_tv, "field 'priceTv'", TextView.class);
        orderConfirmCouponView.hintTv = Utils.findRequiredViewAsType(view, R.id.confirm_coupon_hint_tv, "field 'hintTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderConfirmCouponView orderConfirmCouponView = this.target;
        if (orderConfirmCouponView == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        orderConfirmCouponView.priceTv = null;
        orderConfirmCouponView.hintTv = null;
    }
}
