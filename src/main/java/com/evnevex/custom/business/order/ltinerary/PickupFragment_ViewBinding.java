/*
 * Connects a PickupFragment to its layout. It finds the flight-number, end-point, airport,
 * send-point and time rows, the back-tracking layout and icon, and the distance line and text. It
 * attaches click handlers that call the fragment's matching onClick methods. Two separate views,
 * the back-tracking icon and the pickup_choose_back_tracking_layout view, both call
 * onClickChooseBackTracking. Each clickable view is also held in its own field so unbind can
 * detach its listener. unbind clears the nine fragment fields, then the seven listeners, and can
 * run only once.
 */
package com.evnevex.custom.business.order.ltinerary;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevex.custom.R;
import com.evnevex.custom.business.order.ltinerary.widget.ItineraryTransferItemView;

public class PickupFragment_ViewBinding implements Unbinder {
  public PickupFragment target;

  /**
   * Each view* field keeps a view that got a click listener, because unbind nulls the fragment's
   * fields before it detaches the listeners.
   */
  public View viewFlightNo;

  public View viewAirport;

  public View viewChooseBackTrackingLayout;

  public View viewSendPoi;

  public View viewTime;

  public View viewPoi;

  public View viewChooseBackTrackingIv;

  @UiThread
  public PickupFragment_ViewBinding(final PickupFragment target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the handler, so a missing or mistyped view reports
    // what it was needed for.
    view = Utils.findRequiredView(source, R.id.pickup_flightno_view, "field 'flightNoView' and method 'onClickFlightNo'");
    target.flightNoView = Utils.castView(view, R.id.pickup_flightno_view, "field 'flightNoView'", ItineraryTransferItemView.class);
    viewFlightNo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFlightNo();
      }
    });
    // The poi row is wired to onClickEndPoi, which is a different handler from the send-point
    // row's onClickSendPoi below.
    view = Utils.findRequiredView(source, R.id.pickup_poi_view, "field 'poiView' and method 'onClickEndPoi'");
    target.poiView = Utils.castView(view, R.id.pickup_poi_view, "field 'poiView'", ItineraryTransferItemView.class);
    viewPoi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEndPoi();
      }
    });
    // This layout is stored but not made clickable; the tap target for back-tracking is the
    // separate pickup_choose_back_tracking_layout view.
    target.backTrackingLayout = Utils.findRequiredViewAsType(source, R.id.pickup_back_tracking_layout, "field 'backTrackingLayout'", LinearLayout.class);
    // The airport, send-point and time rows use back_send ids but are still searched in the same
    // fragment view.
    view = Utils.findRequiredView(source, R.id.back_send_airport_view, "field 'airportView' and method 'onClickAirport'");
    target.airportView = Utils.castView(view, R.id.back_send_airport_view, "field 'airportView'", ItineraryTransferItemView.class);
    viewAirport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAirport();
      }
    });
    view = Utils.findRequiredView(source, R.id.back_send_poi_view, "field 'sendPoiView' and method 'onClickSendPoi'");
    target.sendPoiView = Utils.castView(view, R.id.back_send_poi_view, "field 'sendPoiView'", ItineraryTransferItemView.class);
    viewSendPoi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSendPoi();
      }
    });
    view = Utils.findRequiredView(source, R.id.back_send_time_view, "field 'timeView' and method 'onClickTime'");
    target.timeView = Utils.castView(view, R.id.back_send_time_view, "field 'timeView'", ItineraryTransferItemView.class);
    viewTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTime();
      }
    });
    // The distance line is fetched as a plain view with no type check.
    target.distanceLineView = Utils.findRequiredView(source, R.id.pickup_distance_line_view, "field 'distanceLineView'");
    target.distanceTv = Utils.findRequiredViewAsType(source, R.id.pickup_distance_tv, "field 'distanceTv'", TextView.class);
    // The icon is both stored on the fragment and made clickable, with the same handler as the
    // layout below.
    view = Utils.findRequiredView(source, R.id.pickup_choose_back_tracking_iv, "field 'backTrackingIv' and method 'onClickChooseBackTracking'");
    target.backTrackingIv = Utils.castView(view, R.id.pickup_choose_back_tracking_iv, "field 'backTrackingIv'", ImageView.class);
    viewChooseBackTrackingIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickChooseBackTracking();
      }
    });
    // Only a handler is bound here. The layout is not stored on the fragment, so this field is the
    // only reference used later to remove its listener.
    view = Utils.findRequiredView(source, R.id.pickup_choose_back_tracking_layout, "method 'onClickChooseBackTracking'");
    viewChooseBackTrackingLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickChooseBackTracking();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PickupFragment target = this.target;
    // A second unbind fails here, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flightNoView = null;
    target.poiView = null;
    target.backTrackingLayout = null;
    target.airportView = null;
    target.sendPoiView = null;
    target.timeView = null;
    target.distanceLineView = null;
    target.distanceTv = null;
    target.backTrackingIv = null;

    // Listeners are detached through the saved views, and each is nulled afterwards so the binding
    // keeps no view or fragment alive.
    viewFlightNo.setOnClickListener(null);
    viewFlightNo = null;
    viewPoi.setOnClickListener(null);
    viewPoi = null;
    viewAirport.setOnClickListener(null);
    viewAirport = null;
    viewSendPoi.setOnClickListener(null);
    viewSendPoi = null;
    viewTime.setOnClickListener(null);
    viewTime = null;
    viewChooseBackTrackingIv.setOnClickListener(null);
    viewChooseBackTrackingIv = null;
    viewChooseBackTrackingLayout.setOnClickListener(null);
    viewChooseBackTrackingLayout = null;
  }
}
