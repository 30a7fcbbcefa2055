/*
 * Wraps one inflated view_order_bottom_unpaid_old tree, also rooted at a RelativeLayout. It
 * exposes four text views. inflate builds the tree and calls bind. bind casts the root, and the
 * constructor resolves the children by id. The ids match some of those in
 * view_order_bottom_unpaid, but each binding only searches its own root.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/view_order_bottom_unpaid_old.xml. */
public final class ViewOrderBottomUnpaidOldBinding implements ViewBinding {
  @NonNull
  private final android.widget.RelativeLayout rootView;

  @NonNull
  public final android.widget.TextView orderUnpaidPriceTv;

  @NonNull
  public final android.widget.TextView orderUnpaidHintTv;

  @NonNull
  public final android.widget.TextView orderUnpaidPriceInfoTv;

  @NonNull
  public final android.widget.TextView orderUnpaidPayTv;

  /**
   * Shared id names are safe to reuse here because the lookup is scoped to this root, not to the
   * whole screen.
   */
  private ViewOrderBottomUnpaidOldBinding(@NonNull android.widget.RelativeLayout rootView) {
    this.rootView = rootView;
    this.orderUnpaidPriceTv = rootView.findViewById(R.id.order_unpaid_price_tv);
    this.orderUnpaidHintTv = rootView.findViewById(R.id.order_unpaid_hint_tv);
    this.orderUnpaidPriceInfoTv = rootView.findViewById(R.id.order_unpaid_price_info_tv);
    this.orderUnpaidPayTv = rootView.findViewById(R.id.order_unpaid_pay_tv);
  }

  @Override
  @NonNull
  public android.widget.RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOrderBottomUnpaidOldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOrderBottomUnpaidOldBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached; attachment happens only if attachToParent is true.
    View root = inflater.inflate(R.layout.view_order_bottom_unpaid_old, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOrderBottomUnpaidOldBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if the root is not a RelativeLayout.
    return new ViewOrderBottomUnpaidOldBinding((android.widget.RelativeLayout) rootView);
  }
}
