/*
 * Binds the older explanation layout, a LinearLayout root with two OrderItemTitleView views and a
 * bottom text view. The custom view type is imported, so its fields give that type's own API
 * without casting. inflate and bind reach instances by the same route as the other bindings.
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
import com.evnevex.custom.business.detail.widget.OrderItemTitleView;

/** Holds the views of layout/view_order_explain_old.xml. */
public final class ViewOrderExplainOldBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * findViewById is generic, so assigning the result to an OrderItemTitleView field casts the
   * found view. A view of another type under this id would throw ClassCastException at
   * construction.
   */
  @NonNull
  public final OrderItemTitleView orderExplainPlatform;

  @NonNull
  public final OrderItemTitleView orderExplainChange;

  @NonNull
  public final TextView confirmExplainBottomTv;

  private ViewOrderExplainOldBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.orderExplainPlatform = rootView.findViewById(R.id.order_explain_platform);
    this.orderExplainChange = rootView.findViewById(R.id.order_explain_change);
    this.confirmExplainBottomTv = rootView.findViewById(R.id.confirm_explain_bottom_tv);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOrderExplainOldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOrderExplainOldBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_order_explain_old, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOrderExplainOldBinding bind(@NonNull View rootView) {
    // Only a root inflated from view_order_explain_old is sure to pass this cast and contain all
    // three ids.
    return new ViewOrderExplainOldBinding((LinearLayout) rootView);
  }
}
