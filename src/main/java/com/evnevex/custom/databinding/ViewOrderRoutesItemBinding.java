/*
 * Binds the view_order_routes_item layout: inflate creates the tree, bind wraps its LinearLayout
 * root, and the private constructor fills five view fields by id lookup. Callers use the fields to
 * fill the layout's views and getRoot to place it in a container.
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

/** Holds the views of layout/view_order_routes_item.xml. */
public final class ViewOrderRoutesItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView orderRoutesHintTv;

  @NonNull
  public final TextView orderRoutesDistanceHintTv;

  @NonNull
  public final TextView orderRoutesTitleTv;

  @NonNull
  public final TextView orderRoutesSubtitleTv;

  @NonNull
  public final LinearLayout orderRoutesDeleteView;

  /**
   * The lookups run once, at construction; a view added later under one of these ids is not seen
   * by the fields.
   */
  private ViewOrderRoutesItemBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.orderRoutesHintTv = rootView.findViewById(R.id.order_routes_hint_tv);
    this.orderRoutesDistanceHintTv = rootView.findViewById(R.id.order_routes_distance_hint_tv);
    this.orderRoutesTitleTv = rootView.findViewById(R.id.order_routes_title_tv);
    this.orderRoutesSubtitleTv = rootView.findViewById(R.id.order_routes_subtitle_tv);
    this.orderRoutesDeleteView = rootView.findViewById(R.id.order_routes_delete_view);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOrderRoutesItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into LayoutParams, so the
    // container that later adds it applies its own defaults.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOrderRoutesItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_order_routes_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOrderRoutesItemBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException when rootView is not a LinearLayout.
    return new ViewOrderRoutesItemBinding((LinearLayout) rootView);
  }
}
