/*
 * Wraps an inflated layout whose root is a RelativeLayout and exposes three of its child views as
 * final fields. Callers either inflate the layout through one of the two inflate overloads or hand
 * an existing root to bind. Both paths end in the private constructor, which looks up each child
 * once by id, so later code reads the fields instead of searching the tree again.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/order_service_detail.xml. */
public final class OrderServiceDetailBinding implements ViewBinding {
  @NonNull
  private final android.widget.RelativeLayout rootView;

  @NonNull
  public final android.view.View orderServiceDetailOutsideView;

  @NonNull
  public final android.widget.ImageView orderServiceDetailCloseView;

  @NonNull
  public final android.widget.LinearLayout orderServiceDetailItemLayout;

  /**
   * Each findViewById walks the subtree under rootView, including rootView itself, and takes the
   * first view carrying the id.
   */
  private OrderServiceDetailBinding(@NonNull android.widget.RelativeLayout rootView) {
    this.rootView = rootView;
    this.orderServiceDetailOutsideView = rootView.findViewById(R.id.order_service_detail_outside_view);
    this.orderServiceDetailCloseView = rootView.findViewById(R.id.order_service_detail_close_view);
    this.orderServiceDetailItemLayout = rootView.findViewById(R.id.order_service_detail_item_layout);
  }

  @Override
  @NonNull
  public android.widget.RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderServiceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderServiceDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false, so the inflater only uses it to build layout
    // parameters for the new root. The add happens explicitly below, so attachToParent may be true
    // only when parent is non-null.
    View root = inflater.inflate(R.layout.order_service_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderServiceDetailBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException when the given view is not a RelativeLayout.
    return new OrderServiceDetailBinding((android.widget.RelativeLayout) rootView);
  }
}
