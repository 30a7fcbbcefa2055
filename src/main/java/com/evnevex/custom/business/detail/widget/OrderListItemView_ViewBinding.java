/*
 * Fills the seven child views of an OrderListItemView: goods description, custom travel, car info,
 * routes, driver, service and state. Every one is a custom view class, and unbind nulls them all.
 * Each sub-view keeps its own fields; this binding only assigns and clears references to the
 * sub-views.
 */
package com.evnevex.custom.business.detail.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevex.custom.R;
import com.evnevex.custom.business.order.ltinerary.widget.GoodsItemView;

public class OrderListItemView_ViewBinding implements Unbinder {
  public OrderListItemView target;

  @UiThread
  public OrderListItemView_ViewBinding(OrderListItemView target) {
    // Uses the target as source, so all seven ids must be in the item view's own hierarchy.
    this(target, target);
  }

  @UiThread
  public OrderListItemView_ViewBinding(OrderListItemView target, View source) {
    this.target = target;

    // GoodsItemView comes from the order itinerary widget package, so that class must stay
    // compatible with the view declared under this id.
    target.poaDescView = Utils.findRequiredViewAsType(source, R.id.order_list_poadesc_view, "field 'poaDescView'", GoodsItemView.class);
    target.customTravelView = Utils.findRequiredViewAsType(source, R.id.order_list_custom_travel_view, "field 'customTravelView'", OrderCustomTravelItemView.class);
    target.carinfoView = Utils.findRequiredViewAsType(source, R.id.order_list_carinfo_view, "field 'carinfoView'", OrderCarInfoView.class);
    target.routesView = Utils.findRequiredViewAsType(source, R.id.order_list_routes_view, "field 'routesView'", OrderMultiRoutesView.class);
    // The driver and service rows are both OrderCustomServiceItemView instances. They differ only
    // by id, so swapping the two ids in the layout would swap what each field shows.
    target.driverView = Utils.findRequiredViewAsType(source, R.id.order_list_driver_view, "field 'driverView'", OrderCustomServiceItemView.class);
    target.serviceView = Utils.findRequiredViewAsType(source, R.id.order_list_service_view, "field 'serviceView'", OrderCustomServiceItemView.class);
    target.stateView = Utils.findRequiredViewAsType(source, R.id.order_list_state_view, "field 'stateView'", OrderListStateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // From here on, a repeated unbind throws instead of nulling the seven fields again.
    this.target = null;

    target.poaDescView = null;
    target.customTravelView = null;
    target.carinfoView = null;
    target.routesView = null;
    target.driverView = null;
    target.serviceView = null;
    target.stateView = null;
  }
}
