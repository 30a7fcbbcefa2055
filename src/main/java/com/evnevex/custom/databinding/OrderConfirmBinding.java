/*
 * Collects the fourteen views of an order-confirmation screen under one LinearLayout root: an app
 * bar, a toolbar, a NestedScrollView, two spacer Views, and nine custom widgets from the detail
 * widget package. Callers obtain it through inflate, which inflates order_confirm and passes the
 * root to bind. bind casts the root, and the constructor resolves every field once, so later
 * access is a plain field read.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/order_confirm.xml. */
public final class OrderConfirmBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final com.google.android.material.appbar.AppBarLayout confirmAppBarLayout;

  @NonNull
  public final androidx.appcompat.widget.Toolbar confirmToolbar;

  @NonNull
  public final com.evnevex.custom.business.detail.widget.OrderConfirmHeaderView confirmHeaderView;

  @NonNull
  public final androidx.core.widget.NestedScrollView confirmScrollView;

  @NonNull
  public final com.evnevex.custom.business.detail.widget.OrderTransferExplainView confirmTransferExplainView;

  @NonNull
  public final com.evnevex.custom.business.detail.widget.OrderContactsEditView confirmContactsView;

  @NonNull
  public final com.evnevex.custom.business.detail.widget.OrderAdditionalPricesView confirmAdditionalPricesView;

  /**
   * Typed as a plain View, so callers get only View methods on it, unlike the coupon widget
   * declared after it.
   */
  @NonNull
  public final android.view.View confirmCouponSpaceView;

  @NonNull
  public final com.evnevex.custom.business.detail.widget.OrderConfirmCouponView confirmCouponView;

  @NonNull
  public final android.view.View confirmServiceSpaceView;

  @NonNull
  public final com.evnevex.custom.business.detail.widget.OrderCustomServiceView confirmCustomServiceView;

  @NonNull
  public final com.evnevex.custom.business.detail.widget.OrderExplainView confirmExplainView;

  @NonNull
  public final com.evnevex.custom.business.detail.widget.OrderConfirmPriceView confirmPriceView;

  @NonNull
  public final com.evnevex.custom.business.detail.widget.OrderBottomUnpaidView confirmUnpaidView;

  /**
   * findViewById searches all descendants, so each field resolves from the root at any nesting
   * depth; an id that is absent from the layout leaves its field null, and nothing here reports
   * it.
   */
  private OrderConfirmBinding(@NonNull android.widget.LinearLayout rootView) {
    this.rootView = rootView;
    this.confirmAppBarLayout = rootView.findViewById(R.id.confirm_app_bar_layout);
    this.confirmToolbar = rootView.findViewById(R.id.confirm_toolbar);
    this.confirmHeaderView = rootView.findViewById(R.id.confirm_header_view);
    this.confirmScrollView = rootView.findViewById(R.id.confirm_scroll_view);
    this.confirmTransferExplainView = rootView.findViewById(R.id.confirm_transfer_explain_view);
    this.confirmContactsView = rootView.findViewById(R.id.confirm_contacts_view);
    this.confirmAdditionalPricesView = rootView.findViewById(R.id.confirm_additional_prices_view);
    // The two spacer fields, confirmCouponSpaceView and confirmServiceSpaceView, are looked up by
    // their own ids like every other field; nothing here ties them to the coupon or service
    // widgets.
    this.confirmCouponSpaceView = rootView.findViewById(R.id.confirm_coupon_space_view);
    this.confirmCouponView = rootView.findViewById(R.id.confirm_coupon_view);
    this.confirmServiceSpaceView = rootView.findViewById(R.id.confirm_service_space_view);
    this.confirmCustomServiceView = rootView.findViewById(R.id.confirm_custom_service_view);
    this.confirmExplainView = rootView.findViewById(R.id.confirm_explain_view);
    this.confirmPriceView = rootView.findViewById(R.id.confirm_price_view);
    this.confirmUnpaidView = rootView.findViewById(R.id.confirm_unpaid_view);
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null because it receives addView below; with
    // the one-argument overload, parent is null and the root's layout attributes are not turned
    // into layout params.
    View root = inflater.inflate(R.layout.order_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderConfirmBinding bind(@NonNull View rootView) {
    // Casting is the only check bind makes, so a root of any type other than LinearLayout throws
    // ClassCastException.
    return new OrderConfirmBinding((android.widget.LinearLayout) rootView);
  }
}
