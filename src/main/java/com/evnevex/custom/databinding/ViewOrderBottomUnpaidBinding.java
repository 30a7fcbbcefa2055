/*
 * Wraps one inflated view_order_bottom_unpaid tree, whose root is a RelativeLayout rather than a
 * LinearLayout. The binding exposes a background LinearLayout and six text views. inflate builds
 * the tree and calls bind. bind casts the root to RelativeLayout, and the constructor resolves
 * each child by id once.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/view_order_bottom_unpaid.xml. */
public final class ViewOrderBottomUnpaidBinding implements ViewBinding {
  /**
   * Root typed as RelativeLayout, and getRoot returns this type to callers.
   */
  @NonNull
  private final android.widget.RelativeLayout rootView;

  /**
   * Despite the background name, this field is a LinearLayout found by id inside the root.
   */
  @NonNull
  public final android.widget.LinearLayout orderUnpaidBgView;

  @NonNull
  public final android.widget.TextView orderUnpaidPriceTv;

  @NonNull
  public final android.widget.TextView orderUnpaidDiscountTv;

  @NonNull
  public final android.widget.TextView orderUnpaidHintTv;

  /**
   * A second hint text view with its own id, held separately from orderUnpaidHintTv.
   */
  @NonNull
  public final android.widget.TextView orderUnpaidHintTv2;

  @NonNull
  public final android.widget.TextView orderUnpaidPriceInfoTv;

  @NonNull
  public final android.widget.TextView orderUnpaidPayTv;

  /**
   * Seven lookups; each searches only within this RelativeLayout's tree.
   */
  private ViewOrderBottomUnpaidBinding(@NonNull android.widget.RelativeLayout rootView) {
    this.rootView = rootView;
    this.orderUnpaidBgView = rootView.findViewById(R.id.order_unpaid_bg_view);
    this.orderUnpaidPriceTv = rootView.findViewById(R.id.order_unpaid_price_tv);
    this.orderUnpaidDiscountTv = rootView.findViewById(R.id.order_unpaid_discount_tv);
    this.orderUnpaidHintTv = rootView.findViewById(R.id.order_unpaid_hint_tv);
    this.orderUnpaidHintTv2 = rootView.findViewById(R.id.order_unpaid_hint_tv2);
    this.orderUnpaidPriceInfoTv = rootView.findViewById(R.id.order_unpaid_price_info_tv);
    this.orderUnpaidPayTv = rootView.findViewById(R.id.order_unpaid_pay_tv);
  }

  @Override
  @NonNull
  public android.widget.RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOrderBottomUnpaidBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOrderBottomUnpaidBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with the parent used only for layout params.
    View root = inflater.inflate(R.layout.view_order_bottom_unpaid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOrderBottomUnpaidBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if the root is not a RelativeLayout.
    return new ViewOrderBottomUnpaidBinding((android.widget.RelativeLayout) rootView);
  }
}
