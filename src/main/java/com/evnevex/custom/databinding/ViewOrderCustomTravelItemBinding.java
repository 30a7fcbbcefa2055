/*
 * Wraps the compact travel item layout, a LinearLayout with a title text view and a time text
 * view. Construction is private, so instances come only from bind, reached directly or through
 * either inflate overload.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/view_order_custom_travel_item.xml. */
public final class ViewOrderCustomTravelItemBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView orderCustomTravelItemTitleTv;

  @NonNull
  public final android.widget.TextView orderCustomTravelItemTimeTv;

  private ViewOrderCustomTravelItemBinding(@NonNull android.widget.LinearLayout rootView) {
    this.rootView = rootView;
    // Both ids are scoped to this root, so many copies of the item can be inflated, for example
    // one per list row, each binding its own two views.
    this.orderCustomTravelItemTitleTv = rootView.findViewById(R.id.order_custom_travel_item_title_tv);
    this.orderCustomTravelItemTimeTv = rootView.findViewById(R.id.order_custom_travel_item_time_tv);
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOrderCustomTravelItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root is detached and has no
    // parent-generated LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOrderCustomTravelItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_order_custom_travel_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOrderCustomTravelItemBinding bind(@NonNull View rootView) {
    return new ViewOrderCustomTravelItemBinding((android.widget.LinearLayout) rootView);
  }
}
