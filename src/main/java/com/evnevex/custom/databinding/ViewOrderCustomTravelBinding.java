/*
 * Holds the travel section layout, a LinearLayout root containing title, description and time text
 * views plus a LinearLayout and a price text view. Every path to an instance goes through bind.
 * The constructor resolves the five children once by id, after which the fields never change.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/view_order_custom_travel.xml. */
public final class ViewOrderCustomTravelBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView orderCustomTravelTitleTv;

  @NonNull
  public final android.widget.TextView orderCustomTravelDescTv;

  @NonNull
  public final android.widget.TextView orderCustomTravelTimeTv;

  /**
   * Bound as a LinearLayout in its own right, so it can be shown, hidden or styled apart from the
   * price text view.
   */
  @NonNull
  public final android.widget.LinearLayout orderCustomTravelPriceLayout;

  @NonNull
  public final android.widget.TextView orderCustomTravelPriceTv;

  private ViewOrderCustomTravelBinding(@NonNull android.widget.LinearLayout rootView) {
    this.rootView = rootView;
    this.orderCustomTravelTitleTv = rootView.findViewById(R.id.order_custom_travel_title_tv);
    this.orderCustomTravelDescTv = rootView.findViewById(R.id.order_custom_travel_desc_tv);
    this.orderCustomTravelTimeTv = rootView.findViewById(R.id.order_custom_travel_time_tv);
    this.orderCustomTravelPriceLayout = rootView.findViewById(R.id.order_custom_travel_price_layout);
    // Lookups run only here, at construction, so children added to the tree later are not
    // reflected in these fields.
    this.orderCustomTravelPriceTv = rootView.findViewById(R.id.order_custom_travel_price_tv);
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOrderCustomTravelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOrderCustomTravelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_order_custom_travel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOrderCustomTravelBinding bind(@NonNull View rootView) {
    // Casting to LinearLayout matches getRoot's return type, letting callers use LinearLayout
    // methods on the root without a cast of their own.
    return new ViewOrderCustomTravelBinding((android.widget.LinearLayout) rootView);
  }
}
