/*
 * Wraps one inflated view_order_confirm_coupon tree, exposing a price text view and a hint text
 * view. inflate builds the tree and calls bind. bind casts the root to LinearLayout, and the
 * constructor resolves both children by id.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/view_order_confirm_coupon.xml. */
public final class ViewOrderConfirmCouponBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView confirmCouponPriceTv;

  @NonNull
  public final TextView confirmCouponHintTv;

  /**
   * Both lookups are limited to this root's tree.
   */
  private ViewOrderConfirmCouponBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.confirmCouponPriceTv = rootView.findViewById(R.id.confirm_coupon_price_tv);
    this.confirmCouponHintTv = rootView.findViewById(R.id.confirm_coupon_hint_tv);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOrderConfirmCouponBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no container layout params are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOrderConfirmCouponBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachment is decided on the next line.
    View root = inflater.inflate(R.layout.view_order_confirm_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOrderConfirmCouponBinding bind(@NonNull View rootView) {
    // Throws ClassCastException unless the root is a LinearLayout.
    return new ViewOrderConfirmCouponBinding((LinearLayout) rootView);
  }
}
