/*
 * Wraps the root of the view_order_routes layout and resolves its child views once, by id, into
 * public fields. Both inflate overloads inflate the layout and end in bind, which is the only way
 * to reach the private constructor. Callers then read the fields and show getRoot.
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

/** Holds the views of layout/view_order_routes.xml. */
public final class ViewOrderRoutesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView orderRoutesHintBottomTv;

  @NonNull
  public final TextView orderRoutesTitleBottomTv;

  @NonNull
  public final TextView orderRoutesSubtitleBottomTv;

  @NonNull
  public final View orderRoutesPointBottomView;

  @NonNull
  public final View orderRoutesDashview;

  @NonNull
  public final TextView orderRoutesHintTopTv;

  @NonNull
  public final android.widget.LinearLayout orderRoutesContainerLayout;

  @NonNull
  public final TextView orderRoutesTitleTopTv;

  @NonNull
  public final TextView orderRoutesSubtitleTopTv;

  /**
   * Each findViewById searches the whole tree under rootView, root included, and yields null when
   * no view has that id; the result is stored as is.
   */
  private ViewOrderRoutesBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.orderRoutesHintBottomTv = rootView.findViewById(R.id.order_routes_hint_bottom_tv);
    this.orderRoutesTitleBottomTv = rootView.findViewById(R.id.order_routes_title_bottom_tv);
    this.orderRoutesSubtitleBottomTv = rootView.findViewById(R.id.order_routes_subtitle_bottom_tv);
    this.orderRoutesPointBottomView = rootView.findViewById(R.id.order_routes_point_bottom_view);
    this.orderRoutesDashview = rootView.findViewById(R.id.order_routes_dashview);
    this.orderRoutesHintTopTv = rootView.findViewById(R.id.order_routes_hint_top_tv);
    this.orderRoutesContainerLayout = rootView.findViewById(R.id.order_routes_container_layout);
    this.orderRoutesTitleTopTv = rootView.findViewById(R.id.order_routes_title_top_tv);
    this.orderRoutesSubtitleTopTv = rootView.findViewById(R.id.order_routes_subtitle_top_tv);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOrderRoutesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOrderRoutesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given: the parent still supplies LayoutParams,
    // but the call returns the inflated root rather than the parent, which is what bind must
    // receive.
    View root = inflater.inflate(R.layout.view_order_routes, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOrderRoutesBinding bind(@NonNull View rootView) {
    return new ViewOrderRoutesBinding((LinearLayout) rootView);
  }
}
