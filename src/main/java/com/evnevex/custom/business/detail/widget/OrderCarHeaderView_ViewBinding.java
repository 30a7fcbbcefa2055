/*
 * Fills the header info view, tab layout, coupon title and coupon row fields of an
 * OrderCarHeaderView, and clears them on unbind. OrderCarHeaderView calls ButterKnife.bind on
 * itself right after inflating, which reaches this binding with the view itself as root, so each
 * of the four ids must exist in that inflated layout.
 */
package com.evnevex.custom.business.detail.widget;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garravex.mobile.uikit.tab.CCCommonTabLayout;
import com.evnevex.custom.R;

public class OrderCarHeaderView_ViewBinding implements Unbinder {
    public OrderCarHeaderView target;

    @UiThread
    public OrderCarHeaderView_ViewBinding(OrderCarHeaderView orderCarHeaderView) {
        this(orderCarHeaderView, orderCarHeaderView);
    }

    @UiThread
    public OrderCarHeaderView_ViewBinding(OrderCarHeaderView orderCarHeaderView, View view) {
        this.target = orderCarHeaderView;
        // headerLayout must be an OrderConfirmInfoView and tabLayout a CCCommonTabLayout; the
        // lookup enforces the class and fails construction otherwise.
        orderCarHeaderView.headerLayout = Utils.findRequiredViewAsType(view, R.id.order_car_header_layout, "field 'headerLayout'", OrderConfirmInfoView.class);
        orderCarHeaderView.tabLayout = Utils.findRequiredViewAsType(view, R.id.order_car_tab_layout, "field 'tabLayout'", CCCommonTabLayout.class);
        orderCarHeaderView.couponTitleTv = Utils.findRequiredViewAsType(view, R.id.order_car_coupon_title_tv, "field 'couponTitleTv'", TextView.class);
        orderCarHeaderView.couponLayout = Utils.findRequiredViewAsType(view, R.id.order_car_coupon_layout, "field 'couponLayout'", RelativeLayout.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        OrderCarHeaderView orderCarHeaderView = this.target;
        if (orderCarHeaderView == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first makes a second unbind throw. After this, setters on the view such
        // as setCouponData would hit null fields.
        this.target = null;
        orderCarHeaderView.headerLayout = null;
        orderCarHeaderView.tabLayout = null;
        orderCarHeaderView.couponTitleTv = null;
        orderCarHeaderView.couponLayout = null;
    }
}
