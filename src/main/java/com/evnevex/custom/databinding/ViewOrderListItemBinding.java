/*
 * Gives one list row its eight child views under a LinearLayout root: a state view, a routes view,
 * a goods item view, a travel item view, a car info view, two service item views and a trailing
 * text view. All but the last are custom widgets from the detail and ltinerary widget packages, so
 * each field exposes that widget's own API. inflate produces the tree, bind wraps it, and the
 * constructor resolves every child once.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/view_order_list_item.xml. */
public final class ViewOrderListItemBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final com.evnevex.custom.business.detail.widget.OrderListStateView orderListStateView;

  @NonNull
  public final com.evnevex.custom.business.detail.widget.OrderMultiRoutesView orderListRoutesView;

  @NonNull
  public final com.evnevex.custom.business.order.ltinerary.widget.GoodsItemView orderListPoadescView;

  @NonNull
  public final com.evnevex.custom.business.detail.widget.OrderCustomTravelItemView orderListCustomTravelView;

  @NonNull
  public final com.evnevex.custom.business.detail.widget.OrderCarInfoView orderListCarinfoView;

  @NonNull
  public final com.evnevex.custom.business.detail.widget.OrderCustomServiceItemView orderListServiceView;

  /**
   * Same type as orderListServiceView but a separate child found by its own id, so each can be
   * filled and shown independently.
   */
  @NonNull
  public final com.evnevex.custom.business.detail.widget.OrderCustomServiceItemView orderListDriverView;

  @NonNull
  public final android.widget.TextView orderListMoreView;

  private ViewOrderListItemBinding(@NonNull android.widget.LinearLayout rootView) {
    this.rootView = rootView;
    this.orderListStateView = rootView.findViewById(R.id.order_list_state_view);
    this.orderListRoutesView = rootView.findViewById(R.id.order_list_routes_view);
    this.orderListPoadescView = rootView.findViewById(R.id.order_list_poadesc_view);
    this.orderListCustomTravelView = rootView.findViewById(R.id.order_list_custom_travel_view);
    this.orderListCarinfoView = rootView.findViewById(R.id.order_list_carinfo_view);
    this.orderListServiceView = rootView.findViewById(R.id.order_list_service_view);
    this.orderListDriverView = rootView.findViewById(R.id.order_list_driver_view);
    // All eight lookups run against this row's own root, so when many rows exist, each binding
    // holds only its own row's children.
    this.orderListMoreView = rootView.findViewById(R.id.order_list_more_view);
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOrderListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOrderListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing a container with attachToParent false gives the root LayoutParams for that container
    // but does not add it, leaving the add to whoever owns the container.
    View root = inflater.inflate(R.layout.view_order_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOrderListItemBinding bind(@NonNull View rootView) {
    // The cast ties bind to a LinearLayout root; a view of another root type throws
    // ClassCastException before any lookup runs.
    return new ViewOrderListItemBinding((android.widget.LinearLayout) rootView);
  }
}
