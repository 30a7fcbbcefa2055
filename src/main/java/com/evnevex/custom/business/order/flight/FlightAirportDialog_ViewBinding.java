/*
 * Binds FlightAirportDialog's CCList field to the view with id flight_airport_listview and clears
 * it on unbind. The lookup fails if the view is missing or is not a CCList, and a second unbind
 * throws because target is already null.
 */
package com.evnevex.custom.business.order.flight;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garravex.mobile.widget.list.CCList;
import com.evnevex.custom.R;

public class FlightAirportDialog_ViewBinding implements Unbinder {
  public FlightAirportDialog target;

  @UiThread
  public FlightAirportDialog_ViewBinding(FlightAirportDialog target, View source) {
    this.target = target;

    target.ccList = Utils.findRequiredViewAsType(source, R.id.flight_airport_listview, "field 'ccList'", CCList.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FlightAirportDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ccList = null;
  }
}
