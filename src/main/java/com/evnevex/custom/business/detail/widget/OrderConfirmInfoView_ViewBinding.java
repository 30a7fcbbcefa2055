/*
 * Binds the single container layout of an OrderConfirmInfoView and clears it on unbind. The lookup
 * is required, so an inflated layout without this id makes construction throw rather than leave
 * containerLayout null. unbind may run only once.
 */
package com.evnevex.custom.business.detail.widget;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class OrderConfirmInfoView_ViewBinding implements Unbinder {
    public OrderConfirmInfoView target;

    @UiThread
    public OrderConfirmInfoView_ViewBinding(OrderConfirmInfoView orderConfirmInfoView) {
        this(orderConfirmInfoView, orderConfirmInfoView);
    }

    @UiThread
    public OrderConfirmInfoView_ViewBinding(OrderConfirmInfoView orderConfirmInfoView, View view) {
        this.target = orderConfirmInfoView;
        // Must be a LinearLayout, which the lookup checks.
        orderConfirmInfoView.containerLayout = Utils.findRequiredViewAsType(view, R.id.order_confirm_container_layout, "field 'containerLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderConfirmInfoView orderConfirmInfoView = this.target;
        if (orderConfirmInfoView == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        orderConfirmInfoView.containerLayout = null;
    }
}
