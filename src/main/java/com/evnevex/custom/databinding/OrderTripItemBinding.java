/*
 * Gives typed access to the views of a LinearLayout-rooted item layout: a day LinearLayout, day,
 * city and subtitle texts, three fence texts and an OrderTripRoutesView. Both inflate overloads
 * funnel into bind, and bind into the private constructor, so every instance is built from a root
 * view whose children are resolved once by id. The one-argument inflate produces a detached tree
 * that the caller must place into a parent.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/order_trip_item.xml. */
public final class OrderTripItemBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.LinearLayout orderTripDayLayout;

  @NonNull
  public final android.widget.TextView orderTripDayTv;

  @NonNull
  public final android.widget.TextView orderTripCityTv;

  @NonNull
  public final android.widget.TextView orderTripSubtitleTv;

  @NonNull
  public final android.widget.TextView orderTripFenceTitleTv;

  @NonNull
  public final android.widget.TextView orderTripFenceDescTv;

  @NonNull
  public final android.widget.TextView orderTripFenceDetailTv;

  @NonNull
  public final com.evnevex.custom.business.detail.widget.OrderTripRoutesView orderTripRoutesView;

  /**
   * The eight lookups run once per binding and the results are kept in final fields. Holding a
   * binding per item therefore avoids repeating these tree searches each time the item's texts are
   * updated.
   */
  private OrderTripItemBinding(@NonNull android.widget.LinearLayout rootView) {
    this.rootView = rootView;
    this.orderTripDayLayout = rootView.findViewById(R.id.order_trip_day_layout);
    this.orderTripDayTv = rootView.findViewById(R.id.order_trip_day_tv);
    this.orderTripCityTv = rootView.findViewById(R.id.order_trip_city_tv);
    this.orderTripSubtitleTv = rootView.findViewById(R.id.order_trip_subtitle_tv);
    this.orderTripFenceTitleTv = rootView.findViewById(R.id.order_trip_fence_title_tv);
    this.orderTripFenceDescTv = rootView.findViewById(R.id.order_trip_fence_desc_tv);
    this.orderTripFenceDetailTv = rootView.findViewById(R.id.order_trip_fence_detail_tv);
    this.orderTripRoutesView = rootView.findViewById(R.id.order_trip_routes_view);
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderTripItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderTripItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout parameters. When attachToParent is
    // true, parent must be non-null because addView below is called on it.
    View root = inflater.inflate(R.layout.order_trip_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderTripItemBinding bind(@NonNull View rootView) {
    // bind does no lookups itself; it only casts, and it throws ClassCastException for a root that
    // is not a LinearLayout.
    return new OrderTripItemBinding((android.widget.LinearLayout) rootView);
  }
}
