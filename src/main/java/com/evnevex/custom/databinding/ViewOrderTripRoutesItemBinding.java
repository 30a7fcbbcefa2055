/*
 * Binds the view_order_trip_routes_item layout: a LinearLayout root and three TextViews located
 * once by id. inflate builds the tree and bind wraps it through the private constructor.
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

/** Holds the views of layout/view_order_trip_routes_item.xml. */
public final class ViewOrderTripRoutesItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView orderRoutesHintTv;

  @NonNull
  public final TextView orderRoutesTitleTv;

  @NonNull
  public final TextView orderRoutesSubtitleTv;

  /**
   * These are the same ids as in ViewOrderRoutesItemBinding, resolved only inside this root's
   * tree; an absent id leaves its field null.
   */
  private ViewOrderTripRoutesItemBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.orderRoutesHintTv = rootView.findViewById(R.id.order_routes_hint_tv);
    this.orderRoutesTitleTv = rootView.findViewById(R.id.order_routes_title_tv);
    this.orderRoutesSubtitleTv = rootView.findViewById(R.id.order_routes_subtitle_tv);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOrderTripRoutesItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOrderTripRoutesItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies LayoutParams here; attaching is done separately below so
    // the inflated root is what bind gets.
    View root = inflater.inflate(R.layout.view_order_trip_routes_item, parent, false);
    if (attachToParent) {
      // parent has to be non-null on this path.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOrderTripRoutesItemBinding bind(@NonNull View rootView) {
    return new ViewOrderTripRoutesItemBinding((LinearLayout) rootView);
  }
}
