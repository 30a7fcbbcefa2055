/*
 * Gives typed access to the top and bottom title TextViews of order_new_routes under a
 * LinearLayout root. inflate builds the layout and passes it through bind to the constructor,
 * which performs the two lookups.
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

/** Holds the views of layout/order_new_routes.xml. */
public final class OrderNewRoutesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView routesTitleTopTv;

  @NonNull
  public final TextView routesTitleBottomTv;

  /**
   * Each title field is null if the layout has no view with that id, because findViewById returns
   * null and no check is made.
   */
  private OrderNewRoutesBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.routesTitleTopTv = rootView.findViewById(R.id.routes_title_top_tv);
    this.routesTitleBottomTv = rootView.findViewById(R.id.routes_title_bottom_tv);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderNewRoutesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderNewRoutesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies layout params here; it must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.order_new_routes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderNewRoutesBinding bind(@NonNull View rootView) {
    return new OrderNewRoutesBinding((LinearLayout) rootView);
  }
}
