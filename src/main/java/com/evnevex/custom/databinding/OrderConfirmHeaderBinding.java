/*
 * Exposes sixteen views of the order-confirm header: title, subtitle and trip TextViews, an
 * OrderNewRoutesView, time and seat rows, and three numbered ImageView and TextView pairs in a
 * delivery row. The only entry points are inflate and bind. Each ends in the private constructor,
 * which resolves all sixteen ids in one pass against the LinearLayout root.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/order_confirm_header.xml. */
public final class OrderConfirmHeaderBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView tripCarTitleTv;

  @NonNull
  public final android.widget.TextView tripCarSubtitleTv;

  @NonNull
  public final android.widget.TextView tripCarTripTv;

  @NonNull
  public final com.evnevex.custom.business.detail.widget.OrderNewRoutesView tripCarRoutesView;

  @NonNull
  public final android.widget.TextView tripCarTimeTv;

  /**
   * Container layouts have fields of their own next to the TextViews, so code can handle a whole
   * row through one reference.
   */
  @NonNull
  public final android.widget.LinearLayout tripCarTimeLayout2;

  @NonNull
  public final android.widget.TextView tripCarTimeTv2;

  @NonNull
  public final android.widget.LinearLayout tripCarSeatLayout;

  @NonNull
  public final android.widget.TextView tripCarSeatTv;

  /**
   * The delivery row has a LinearLayout field and three ImageView and TextView pairs; the digit in
   * each field name follows the _1, _2 or _3 suffix of its id.
   */
  @NonNull
  public final android.widget.LinearLayout tripOrderValueDeliveryLayout;

  @NonNull
  public final android.widget.ImageView tripOrderValueDeliveryIv1;

  @NonNull
  public final android.widget.TextView tripOrderValueDeliveryTv1;

  @NonNull
  public final android.widget.ImageView tripOrderValueDeliveryIv2;

  @NonNull
  public final android.widget.TextView tripOrderValueDeliveryTv2;

  @NonNull
  public final android.widget.ImageView tripOrderValueDeliveryIv3;

  @NonNull
  public final android.widget.TextView tripOrderValueDeliveryTv3;

  /**
   * Each findViewById returns null for an absent id, and nothing here checks for that, so a layout
   * that lacks one of these ids leaves that field null.
   */
  private OrderConfirmHeaderBinding(@NonNull android.widget.LinearLayout rootView) {
    this.rootView = rootView;
    this.tripCarTitleTv = rootView.findViewById(R.id.trip_car_title_tv);
    this.tripCarSubtitleTv = rootView.findViewById(R.id.trip_car_subtitle_tv);
    this.tripCarTripTv = rootView.findViewById(R.id.trip_car_trip_tv);
    this.tripCarRoutesView = rootView.findViewById(R.id.trip_car_routes_view);
    this.tripCarTimeTv = rootView.findViewById(R.id.trip_car_time_tv);
    // Ids ending in _2 map to fields ending in 2; for example, trip_car_time_layout_2 becomes
    // tripCarTimeLayout2, and trip_car_time_tv_2 becomes tripCarTimeTv2.
    this.tripCarTimeLayout2 = rootView.findViewById(R.id.trip_car_time_layout_2);
    this.tripCarTimeTv2 = rootView.findViewById(R.id.trip_car_time_tv_2);
    this.tripCarSeatLayout = rootView.findViewById(R.id.trip_car_seat_layout);
    this.tripCarSeatTv = rootView.findViewById(R.id.trip_car_seat_tv);
    this.tripOrderValueDeliveryLayout = rootView.findViewById(R.id.trip_order_value_delivery_layout);
    this.tripOrderValueDeliveryIv1 = rootView.findViewById(R.id.trip_order_value_delivery_iv_1);
    this.tripOrderValueDeliveryTv1 = rootView.findViewById(R.id.trip_order_value_delivery_tv_1);
    this.tripOrderValueDeliveryIv2 = rootView.findViewById(R.id.trip_order_value_delivery_iv_2);
    this.tripOrderValueDeliveryTv2 = rootView.findViewById(R.id.trip_order_value_delivery_tv_2);
    this.tripOrderValueDeliveryIv3 = rootView.findViewById(R.id.trip_order_value_delivery_iv_3);
    this.tripOrderValueDeliveryTv3 = rootView.findViewById(R.id.trip_order_value_delivery_tv_3);
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderConfirmHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderConfirmHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation; addView below attaches the root
    // only when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.order_confirm_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderConfirmHeaderBinding bind(@NonNull View rootView) {
    // The cast restricts bind to a LinearLayout root; any other type throws ClassCastException.
    return new OrderConfirmHeaderBinding((android.widget.LinearLayout) rootView);
  }
}
