/*
 * Binds an order routes block: title and fence TextViews, an OrderRoutesView, and a "more"
 * TextView and ImageView under a LinearLayout root. Callers use inflate, which inflates
 * order_multi_routes, attaches it only on request and passes it to bind. The private constructor
 * then resolves the five ids once.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/order_multi_routes.xml. */
public final class OrderMultiRoutesBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView orderMultiRoutesTitleTv;

  @NonNull
  public final android.widget.TextView orderMultiRoutesFenceTv;

  @NonNull
  public final com.evnevex.custom.business.detail.widget.OrderRoutesView orderMultiRoutesView;

  @NonNull
  public final android.widget.TextView orderMultiRoutesMoreTv;

  @NonNull
  public final android.widget.ImageView orderMultiRoutesMoreIv;

  /**
   * The five lookups are independent findViewById calls on the root's subtree; any id absent from
   * the layout leaves its field null, and nothing here checks for that.
   */
  private OrderMultiRoutesBinding(@NonNull android.widget.LinearLayout rootView) {
    this.rootView = rootView;
    this.orderMultiRoutesTitleTv = rootView.findViewById(R.id.order_multi_routes_title_tv);
    this.orderMultiRoutesFenceTv = rootView.findViewById(R.id.order_multi_routes_fence_tv);
    this.orderMultiRoutesView = rootView.findViewById(R.id.order_multi_routes_view);
    this.orderMultiRoutesMoreTv = rootView.findViewById(R.id.order_multi_routes_more_tv);
    this.orderMultiRoutesMoreIv = rootView.findViewById(R.id.order_multi_routes_more_iv);
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderMultiRoutesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderMultiRoutesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView means the inflated root itself is
    // always what gets bound, whether or not it was attached.
    View root = inflater.inflate(R.layout.order_multi_routes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderMultiRoutesBinding bind(@NonNull View rootView) {
    // bind only casts and wraps the root, so it also works on a view inflated elsewhere, as long
    // as it is a LinearLayout.
    return new OrderMultiRoutesBinding((android.widget.LinearLayout) rootView);
  }
}
