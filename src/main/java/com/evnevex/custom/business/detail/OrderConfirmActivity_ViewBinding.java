/*
 * Binds fifteen views of the order confirm screen into OrderConfirmActivity fields, from the
 * toolbar and scroll view down to the service view and its spacer. unbind clears every one of
 * them. No listeners are attached, so unbind has only fields to clear. The one-argument
 * constructor looks the views up in the window's decor view; the two-argument one accepts any root
 * that contains all fifteen ids.
 */
package com.evnevex.custom.business.detail;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.evnevex.custom.R;
import com.evnevex.custom.business.detail.widget.OrderAdditionalPricesView;
import com.evnevex.custom.business.detail.widget.OrderBottomUnpaidView;
import com.evnevex.custom.business.detail.widget.OrderConfirmCouponView;
import com.evnevex.custom.business.detail.widget.OrderConfirmHeaderView;
import com.evnevex.custom.business.detail.widget.OrderConfirmPriceView;
import com.evnevex.custom.business.detail.widget.OrderContactsEditView;
import com.evnevex.custom.business.detail.widget.OrderCustomServiceView;
import com.evnevex.custom.business.detail.widget.OrderExplainView;
import com.evnevex.custom.business.detail.widget.OrderTransferExplainView;

public class OrderConfirmActivity_ViewBinding implements Unbinder {
  public OrderConfirmActivity target;

  @UiThread
  public OrderConfirmActivity_ViewBinding(OrderConfirmActivity target) {
    // Delegating to the decor view means the content layout must already be attached to the
    // window, or the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderConfirmActivity_ViewBinding(OrderConfirmActivity target, View source) {
    this.target = target;

    // Lookups run in order and stop at the first missing or mistyped view with
    // IllegalStateException. Any later fields are left unset.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.order_confirm_toolbar, "field 'toolbar'", Toolbar.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.order_confirm_scrollview, "field 'scrollView'", NestedScrollView.class);
    target.confirmLayout = Utils.findRequiredViewAsType(source, R.id.order_confirm_layout, "field 'confirmLayout'", LinearLayout.class);
    target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.order_confirm_appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
    target.headerView = Utils.findRequiredViewAsType(source, R.id.confirm_header_view, "field 'headerView'", OrderConfirmHeaderView.class);
    target.transferExplainView = Utils.findRequiredViewAsType(source, R.id.confirm_transfer_explain_view, "field 'transferExplainView'", OrderTransferExplainView.class);
    target.contactsView = Utils.findRequiredViewAsType(source, R.id.confirm_contacts_view, "field 'contactsView'", OrderContactsEditView.class);
    target.additionalPricesView = Utils.findRequiredViewAsType(source, R.id.confirm_additional_prices_view, "field 'additionalPricesView'", OrderAdditionalPricesView.class);
    target.couponView = Utils.findRequiredViewAsType(source, R.id.confirm_coupon_view, "field 'couponView'", OrderConfirmCouponView.class);
    // couponSpaceView and serviceSpaceView are taken as plain Views, so no type check applies to
    // them.
    target.couponSpaceView = Utils.findRequiredView(source, R.id.confirm_coupon_space_view, "field 'couponSpaceView'");
    target.priceInfoView = Utils.findRequiredViewAsType(source, R.id.confirm_price_view, "field 'priceInfoView'", OrderConfirmPriceView.class);
    target.explainView = Utils.findRequiredViewAsType(source, R.id.confirm_explain_view, "field 'explainView'", OrderExplainView.class);
    target.unpaidView = Utils.findRequiredViewAsType(source, R.id.confirm_unpaid_view, "field 'unpaidView'", OrderBottomUnpaidView.class);
    target.serviceView = Utils.findRequiredViewAsType(source, R.id.confirm_service_view, "field 'serviceView'", OrderCustomServiceView.class);
    target.serviceSpaceView = Utils.findRequiredView(source, R.id.confirm_service_space_view, "field 'serviceSpaceView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderConfirmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null before the fields are cleared makes a second unbind fail at the check
    // above instead of repeating the work.
    this.target = null;

    // Every field set in the constructor is nulled here, in the same order, so the activity holds
    // no views after unbinding. A field added to one list must also be added to the other.
    target.toolbar = null;
    target.scrollView = null;
    target.confirmLayout = null;
    target.appbarLayout = null;
    target.headerView = null;
    target.transferExplainView = null;
    target.contactsView = null;
    target.additionalPricesView = null;
    target.couponView = null;
    target.couponSpaceView = null;
    target.priceInfoView = null;
    target.explainView = null;
    target.unpaidView = null;
    target.serviceView = null;
    target.serviceSpaceView = null;
  }
}
