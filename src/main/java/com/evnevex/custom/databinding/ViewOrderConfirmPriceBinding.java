/*
 * Wraps one inflated view_order_confirm_price tree. It exposes two parallel sets of title, content
 * and fence detail text views, the second set marked by a 2 suffix, plus one icon image view.
 * inflate builds the tree and calls bind. bind casts the root to LinearLayout, and the constructor
 * resolves all seven children by id once.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/view_order_confirm_price.xml. */
public final class ViewOrderConfirmPriceBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView confirmPriceInfoTitleTv;

  @NonNull
  public final android.widget.TextView confirmPriceInfoContentTv;

  @NonNull
  public final android.widget.TextView confirmPriceInfoFenceDetailTv;

  /**
   * First field of the second set. Each field in this set has its own id, so the two sets can be
   * filled independently.
   */
  @NonNull
  public final android.widget.TextView confirmPriceInfoTitleTv2;

  @NonNull
  public final android.widget.TextView confirmPriceInfoContentTv2;

  @NonNull
  public final android.widget.TextView confirmPriceInfoFenceDetailTv2;

  /**
   * A single icon shared by the layout, not one per set.
   */
  @NonNull
  public final android.widget.ImageView confirmPriceInfoIcon;

  /**
   * Seven lookups; each searches only within this root's tree.
   */
  private ViewOrderConfirmPriceBinding(@NonNull android.widget.LinearLayout rootView) {
    this.rootView = rootView;
    this.confirmPriceInfoTitleTv = rootView.findViewById(R.id.confirm_price_info_title_tv);
    this.confirmPriceInfoContentTv = rootView.findViewById(R.id.confirm_price_info_content_tv);
    this.confirmPriceInfoFenceDetailTv = rootView.findViewById(R.id.confirm_price_info_fence_detail_tv);
    this.confirmPriceInfoTitleTv2 = rootView.findViewById(R.id.confirm_price_info_title_tv2);
    this.confirmPriceInfoContentTv2 = rootView.findViewById(R.id.confirm_price_info_content_tv2);
    this.confirmPriceInfoFenceDetailTv2 = rootView.findViewById(R.id.confirm_price_info_fence_detail_tv2);
    this.confirmPriceInfoIcon = rootView.findViewById(R.id.confirm_price_info_icon);
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOrderConfirmPriceBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the returned root is unattached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOrderConfirmPriceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent serves only for layout params; the view is added on the branch below if
    // requested.
    View root = inflater.inflate(R.layout.view_order_confirm_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOrderConfirmPriceBinding bind(@NonNull View rootView) {
    // Throws ClassCastException when the root is not a LinearLayout.
    return new ViewOrderConfirmPriceBinding((android.widget.LinearLayout) rootView);
  }
}
