/*
 * Wraps one inflated view_order_additional_price tree. It exposes an OrderSwitchView from the
 * detail widget package and a nested LinearLayout. inflate creates the tree and passes it to bind.
 * bind casts the root and constructs the binding, which resolves both children by id.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/view_order_additional_price.xml. */
public final class ViewOrderAdditionalPriceBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  /**
   * Typed as the project's own OrderSwitchView, so callers reach its methods without a cast.
   */
  @NonNull
  public final com.evnevex.custom.business.detail.widget.OrderSwitchView insuranceSwitchView;

  /**
   * A nested LinearLayout found by id, distinct from the root.
   */
  @NonNull
  public final android.widget.LinearLayout additionalPricesLayout;

  /**
   * Both lookups search only this root's descendants.
   */
  private ViewOrderAdditionalPriceBinding(@NonNull android.widget.LinearLayout rootView) {
    this.rootView = rootView;
    this.insuranceSwitchView = rootView.findViewById(R.id.insurance_switch_view);
    this.additionalPricesLayout = rootView.findViewById(R.id.additional_prices_layout);
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOrderAdditionalPriceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOrderAdditionalPriceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params; attaching is done only on the branch below.
    View root = inflater.inflate(R.layout.view_order_additional_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOrderAdditionalPriceBinding bind(@NonNull View rootView) {
    // Throws ClassCastException unless the given root is a LinearLayout.
    return new ViewOrderAdditionalPriceBinding((android.widget.LinearLayout) rootView);
  }
}
