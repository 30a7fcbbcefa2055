/*
 * Binds the type text, time text and car picture of an OrderCarInfoView into its fields and drops
 * them on unbind. Lookups run in field order against one root, so a missing id stops construction
 * at that field with an exception whose message uses the quoted field description.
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

public class OrderCarInfoView_ViewBinding implements Unbinder {
    public OrderCarInfoView target;

    @UiThread
    public OrderCarInfoView_ViewBinding(OrderCarInfoView orderCarInfoView) {
        this(orderCarInfoView, orderCarInfoView);
    }

    @UiThread
    public OrderCarInfoView_ViewBinding(OrderCarInfoView orderCarInfoView, View view) {
        this.target = orderCarInfoView;
        orderCarInfoView.typeTv = Utils.findRequiredViewAsType(view, R.id.order_carinfo_type_tv, "field 'typeTv'", TextView.class);
        orderCarInfoView.timeTv = Utils.findRequiredViewAsType(view, R.id.order_carinfo_time_tv, "field 'timeTv'", TextView.class);
        // picIv reads the carpic id and must be an ImageView.
        orderCarInfoView.picIv = Utils.findRequiredViewAsType(view, R.id.order_carinfo_carpic_iv, "field 'picIv'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderCarInfoView orderCarInfoView = this.target;
        if (orderCarInfoView == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Releases the target before its fields, so a repeated call then throws at the null check.
        this.target = null;
        orderCarInfoView.typeTv = null;
        orderCarInfoView.timeTv = null;
        orderCarInfoView.picIv = null;
    }
}
