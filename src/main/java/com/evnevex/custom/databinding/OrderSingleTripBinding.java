/*
 * Binds the views of a LinearLayout-rooted layout that holds an outside view, a close control, a
 * subtitle and two date-plus-routes pairs, one prefixed Go and one prefixed Back. inflate creates
 * the view tree and delegates to bind, and bind casts the root and runs the constructor, where
 * each field is resolved once with findViewById. The fields are final, so the binding keeps the
 * views found at construction; views added to the tree later are not picked up.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/order_single_trip.xml. */
public final class OrderSingleTripBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.view.View orderTripOutsideView;

  @NonNull
  public final android.widget.ImageView orderTripCloseView;

  @NonNull
  public final android.widget.TextView orderTripSubtitleTv;

  @NonNull
  public final android.widget.TextView orderTripGoDateTv;

  @NonNull
  public final com.evnevex.custom.business.detail.widget.OrderTripRoutesView orderTripGoRoutesView;

  @NonNull
  public final android.widget.TextView orderTripBackDateTv;

  @NonNull
  public final com.evnevex.custom.business.detail.widget.OrderTripRoutesView orderTripBackRoutesView;

  /**
   * All seven lookups run once here. Each searches the whole tree independently, so their order
   * does not matter, and an id repeated in the tree resolves to the first match in traversal
   * order.
   */
  private OrderSingleTripBinding(@NonNull android.widget.LinearLayout rootView) {
    this.rootView = rootView;
    this.orderTripOutsideView = rootView.findViewById(R.id.order_trip_outside_view);
    this.orderTripCloseView = rootView.findViewById(R.id.order_trip_close_view);
    this.orderTripSubtitleTv = rootView.findViewById(R.id.order_trip_subtitle_tv);
    this.orderTripGoDateTv = rootView.findViewById(R.id.order_trip_go_date_tv);
    this.orderTripGoRoutesView = rootView.findViewById(R.id.order_trip_go_routes_view);
    this.orderTripBackDateTv = rootView.findViewById(R.id.order_trip_back_date_tv);
    this.orderTripBackRoutesView = rootView.findViewById(R.id.order_trip_back_routes_view);
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderSingleTripBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderSingleTripBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With the one-argument overload, parent is null, so the root gets no parent layout parameters
    // and the caller must add the returned root to a container itself.
    View root = inflater.inflate(R.layout.order_single_trip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderSingleTripBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException unless the view passed in is a LinearLayout.
    return new OrderSingleTripBinding((android.widget.LinearLayout) rootView);
  }
}
