/*
 * Binds five TextViews of FlightInfoItemView (flightNo, fromCity, fromCityTime, arrCity and
 * arrCityTime) from a source view. unbind nulls all five and the target, so a second unbind throws
 * IllegalStateException.
 */
package com.evnevex.custom.business.order.flight;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class FlightInfoItemView_ViewBinding implements Unbinder {
  public FlightInfoItemView target;

  @UiThread
  public FlightInfoItemView_ViewBinding(FlightInfoItemView target) {
    this(target, target);
  }

  @UiThread
  public FlightInfoItemView_ViewBinding(FlightInfoItemView target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or is not a TextView, and names the quoted field in
    // the message.
    target.flightNo = Utils.findRequiredViewAsType(source, R.id.flight_info_item_title, "field 'flightNo'", TextView.class);
    target.fromCity = Utils.findRequiredViewAsType(source, R.id.from_city, "field 'fromCity'", TextView.class);
    target.fromCityTime = Utils.findRequiredViewAsType(source, R.id.from_city_time, "field 'fromCityTime'", TextView.class);
    // The arrCity and arrCityTime fields are read from the end_city and end_city_time ids.
    target.arrCity = Utils.findRequiredViewAsType(source, R.id.end_city, "field 'arrCity'", TextView.class);
    target.arrCityTime = Utils.findRequiredViewAsType(source, R.id.end_city_time, "field 'arrCityTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FlightInfoItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flightNo = null;
    target.fromCity = null;
    target.fromCityTime = null;
    target.arrCity = null;
    target.arrCityTime = null;
  }
}
