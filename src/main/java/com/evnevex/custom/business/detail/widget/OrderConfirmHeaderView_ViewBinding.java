/*
 * Binds sixteen child views of an OrderConfirmHeaderView: title and subtitle, a routes view, date,
 * seat and trip rows with a second date row, and a value-delivery block of three icon and text
 * pairs. All lookups are required and run in order against one root, so the first missing or
 * mistyped id throws and leaves the fields after it unset. unbind mirrors the constructor field
 * for field, nulling each one after releasing the target, and can run only once.
 */
package com.evnevex.custom.business.detail.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class OrderConfirmHeaderView_ViewBinding implements Unbinder {
    public OrderConfirmHeaderView target;

    @UiThread
    public OrderConfirmHeaderView_ViewBinding(OrderConfirmHeaderView orderConfirmHeaderView) {
        this(orderConfirmHeaderView, orderConfirmHeaderView);
    }

    @UiThread
    public OrderConfirmHeaderView_ViewBinding(OrderConfirmHeaderView orderConfirmHeaderView, View view) {
        this.target = orderConfirmHeaderView;
        // Both the trip_car ids here and the trip_order ids below are searched under the same root
        // view.
        orderConfirmHeaderView.titleTv = Utils.findRequiredViewAsType(view, R.id.trip_car_title_tv, "field 'titleTv'", TextView.class);
        orderConfirmHeaderView.subtitleTv = Utils.findRequiredViewAsType(view, R.id.trip_car_subtitle_tv, "field 'subtitleTv'", TextView.class);
        // routesView must be an OrderNewRoutesView; the lookup checks the class, so a plain View
        // under this id fails construction.
        orderConfirmHeaderView.routesView = Utils.findRequiredViewAsType(view, R.id.trip_car_routes_view, "field 'routesView'", OrderNewRoutesView.class);
        orderConfirmHeaderView.dateTv = Utils.findRequiredViewAsType(view, R.id.trip_car_time_tv, "field 'dateTv'", TextView.class);
        orderConfirmHeaderView.seatTv = Utils.findRequiredViewAsType(view, R.id.trip_car_seat_tv, "field 'seatTv'", TextView.class);
        orderConfirmHeaderView.seatLayout = Utils.findRequiredViewAsType(view, R.id.trip_car_seat_layout, "field 'seatLayout'", LinearLayout.class);
        orderConfirmHeaderView.tripTv = Utils.findRequiredViewAsType(view, R.id.trip_car_trip_tv, "field 'tripTv'", TextView.class);
        // dateLayout2 and dateTv2 form a second date row with their own ids, independent of
        // dateTv.
        orderConfirmHeaderView.dateLayout2 = Utils.findRequiredViewAsType(view, R.id.trip_car_time_layout2, "field 'dateLayout2'", LinearLayout.class);
        orderConfirmHeaderView.dateTv2 = Utils.findRequiredViewAsType(view, R.id.trip_car_time_tv2, "field 'dateTv2'", TextView.class);
        // The value-delivery block is bound as its container plus three numbered icon and text
        // pairs, where icon n and text n share the same number in their ids.
        orderConfirmHeaderView.valueDeliveryLayout = Utils.findRequiredViewAsType(view, R.id.trip_order_value_delivery_layout, "field 'valueDeliveryLayout'", LinearLayout.class);
        orderConfirmHeaderView.valueDeliveryIv1 = Utils.findRequiredViewAsType(view, R.id.trip_order_value_delivery_iv1, "field 'valueDeliveryIv1'", ImageView.class);
        orderConfirmHeaderView.valueDeliveryTv1 = Utils.findRequiredViewAsType(view, R.id.trip_order_value_delivery_tv1, "field 'valueDeliveryTv1'", TextView.class);
        orderConfirmHeaderView.valueDeliveryIv2 = Utils.findRequiredViewAsType(view, R.id.trip_order_value_delivery_iv2, "field 'valueDeliveryIv2'", ImageView.class);
        orderConfirmHeaderView.valueDeliveryTv2 = Utils.findRequiredViewAsType(view, R.id.trip_order_value_delivery_tv2, "field 'valueDeliveryTv2'", TextView.class);
        orderConfirmHeaderView.valueDeliveryIv3 = Utils.findRequiredViewAsType(view, R.id.trip_order_value_delivery_iv3, "field 'valueDeliveryIv3'", ImageView.class);
        orderConfirmHeaderView.valueDeliveryTv3 = Utils.findRequiredViewAsType(view, R.id.trip_order_value_delivery_tv3, "field 'valueDeliveryTv3'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderConfirmHeaderView orderConfirmHeaderView = this.target;
        if (orderConfirmHeaderView == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a repeated unbind fail at the null check instead of nulling
        // the fields twice.
        this.target = null;
        // Every field set in the constructor is nulled here, so a field added to one list must be
        // added to the other or it outlives unbind.
        orderConfirmHeaderView.titleTv = null;
        orderConfirmHeaderView.subtitleTv = null;
        orderConfirmHeaderView.routesView = null;
        orderConfirmHeaderView.dateTv = null;
        orderConfirmHeaderView.seatTv = null;
        orderConfirmHeaderView.seatLayout = null;
        orderConfirmHeaderView.tripTv = null;
        orderConfirmHeaderView.dateLayout2 = null;
        orderConfirmHeaderView.dateTv2 = null;
        orderConfirmHeaderView.valueDeliveryLayout = null;
        orderConfirmHeaderView.valueDeliveryIv1 = null;
        orderConfirmHeaderView.valueDeliveryTv1 = null;
        orderConfirmHeaderView.valueDeliveryIv2 = null;
        orderConfirmHeaderView.valueDeliveryTv2 = null;
        orderConfirmHeaderView.valueDeliveryIv3 = null;
        orderConfirmHeaderView.valueDeliveryTv3 = null;
    }
}
