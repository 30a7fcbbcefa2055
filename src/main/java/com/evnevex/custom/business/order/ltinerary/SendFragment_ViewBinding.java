/*
 * Wires the fragment's layout to its fields and click handlers. The constructor looks up four
 * required views under source. It stores three of them as ItineraryTransferItemView fields and one
 * as distanceTv, and attaches debounced listeners that forward clicks to onClickAirport,
 * onClickPoi and onClickTime. The three clickable views are also kept in this object's own fields
 * so unbind can detach their listeners later. unbind may run only once; afterwards the target's
 * view fields and these references are all null.
 */
package com.evnevex.custom.business.order.ltinerary;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevex.custom.R;
import com.evnevex.custom.business.order.ltinerary.widget.ItineraryTransferItemView;

public class SendFragment_ViewBinding implements Unbinder {
  /**
   * Cleared to null by unbind, and that null is how a second unbind call is detected.
   */
  public SendFragment target;

  public View airportClickView;

  public View poiClickView;

  public View timeClickView;

  @UiThread
  public SendFragment_ViewBinding(final SendFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id; the message string only names
    // the field and method for that error.
    view = Utils.findRequiredView(source, R.id.send_airport_view, "field 'airportView' and method 'onClickAirport'");
    target.airportView = Utils.castView(view, R.id.send_airport_view, "field 'airportView'", ItineraryTransferItemView.class);
    airportClickView = view;
    // DebouncingOnClickListener drops clicks that follow too closely on a previous one, so a rapid
    // double tap reaches onClickAirport once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAirport();
      }
    });
    view = Utils.findRequiredView(source, R.id.send_poi_view, "field 'poiView' and method 'onClickPoi'");
    target.poiView = Utils.castView(view, R.id.send_poi_view, "field 'poiView'", ItineraryTransferItemView.class);
    poiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPoi();
      }
    });
    view = Utils.findRequiredView(source, R.id.send_time_view, "field 'timeView' and method 'onClickTime'");
    target.timeView = Utils.castView(view, R.id.send_time_view, "field 'timeView'", ItineraryTransferItemView.class);
    timeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTime();
      }
    });
    target.distanceTv = Utils.findRequiredViewAsType(source, R.id.send_distance_tv, "field 'distanceTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SendFragment target = this.target;
    // A second unbind fails here rather than dereferencing the click views that were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.airportView = null;
    target.poiView = null;
    target.timeView = null;
    target.distanceTv = null;

    // The listeners are removed so the anonymous classes, which capture target, no longer keep the
    // fragment reachable from its views.
    airportClickView.setOnClickListener(null);
    airportClickView = null;
    poiClickView.setOnClickListener(null);
    poiClickView = null;
    timeClickView.setOnClickListener(null);
    timeClickView = null;
  }
}
