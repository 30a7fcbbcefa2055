/*
 * Fills the container layout and the insurance OrderSwitchView fields of an
 * OrderAdditionalPricesView from its inflated hierarchy, and empties them on unbind. Both views
 * are required, so a missing id or a view of another class makes construction throw rather than
 * leave a null field.
 */
package com.evnevex.custom.business.detail.widget;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class OrderAdditionalPricesView_ViewBinding implements Unbinder {
    public OrderAdditionalPricesView target;

    @UiThread
    public OrderAdditionalPricesView_ViewBinding(OrderAdditionalPricesView orderAdditionalPricesView) {
        this(orderAdditionalPricesView, orderAdditionalPricesView);
    }

    @UiThread
    public OrderAdditionalPricesView_ViewBinding(OrderAdditionalPricesView orderAdditionalPricesView, View view) {
        this.target = orderAdditionalPricesView;
        orderAdditionalPricesView.containerLayout = Utils.findRequiredViewAsType(view, R.id.order_additional_prices_container_layout, "field 'containerLayout'", LinearLayout.class);
        // The found view must be an OrderSwitchView, not just any View, because the lookup checks
        // the requested class.
        orderAdditionalPricesView.insuranceLayout = Utils.findRequiredViewAsType(view, R.id.order_insurance_layout, "field 'insuranceLayout'", OrderSwitchView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderAdditionalPricesView orderAdditionalPricesView = this.target;
        if (orderAdditionalPricesView == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, so a repeated call fails at the null check above.
        this.target = null;
        orderAdditionalPricesView.containerLayout = null;
        orderAdditionalPricesView.insuranceLayout = null;
    }
}
