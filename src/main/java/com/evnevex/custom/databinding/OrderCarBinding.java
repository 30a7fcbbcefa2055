/*
 * Gives direct access to an order-car screen's toolbar, header RelativeLayout and two
 * RecyclerViews under a LinearLayout root. All lookups happen in the constructor, which only bind
 * calls, after the root has been cast.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/order_car.xml. */
public final class OrderCarBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final android.widget.RelativeLayout orderCarHeaderLayout;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView orderCarGroupRv;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView orderCarInfoRv;

  /**
   * The two RecyclerViews are found by separate ids, so they stay distinct fields even though they
   * share a type.
   */
  private OrderCarBinding(@NonNull android.widget.LinearLayout rootView) {
    this.rootView = rootView;
    this.toolbar = rootView.findViewById(R.id.toolbar);
    this.orderCarHeaderLayout = rootView.findViewById(R.id.order_car_header_layout);
    this.orderCarGroupRv = rootView.findViewById(R.id.order_car_group_rv);
    this.orderCarInfoRv = rootView.findViewById(R.id.order_car_info_rv);
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderCarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderCarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; attaching is done by the explicit addView, so the
    // returned binding wraps the inflated root in both cases.
    View root = inflater.inflate(R.layout.order_car, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderCarBinding bind(@NonNull View rootView) {
    // bind does no checks beyond the cast; a root that is not a LinearLayout throws
    // ClassCastException.
    return new OrderCarBinding((android.widget.LinearLayout) rootView);
  }
}
