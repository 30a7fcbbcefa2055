/*
 * Butter Knife binding for FlightAirportItemView: the constructor finds the name TextView in a
 * source view and assigns it to the target's tvName. unbind clears that field and the held target,
 * so a second unbind call throws IllegalStateException.
 */
package com.evnevex.custom.business.order.flight;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class FlightAirportItemView_ViewBinding implements Unbinder {
  public FlightAirportItemView target;

  @UiThread
  public FlightAirportItemView_ViewBinding(FlightAirportItemView target) {
    // Uses the item view itself as the root for the lookup.
    this(target, target);
  }

  @UiThread
  public FlightAirportItemView_ViewBinding(FlightAirportItemView target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.flight_airport_item_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FlightAirportItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
  }
}
