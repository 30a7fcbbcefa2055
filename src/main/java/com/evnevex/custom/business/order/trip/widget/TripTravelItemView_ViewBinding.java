/*
 * Binds the title and content text views of a TripTravelItemView into its fields and nulls them
 * again on unbind. No click handlers are set, so unbind has only fields to clear.
 */
package com.evnevex.custom.business.order.trip.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class TripTravelItemView_ViewBinding implements Unbinder {
  public TripTravelItemView target;

  @UiThread
  public TripTravelItemView_ViewBinding(TripTravelItemView target) {
    this(target, target);
  }

  @UiThread
  public TripTravelItemView_ViewBinding(TripTravelItemView target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.trip_travel_item_title_tv, "field 'titleTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.trip_travel_item_content_tv, "field 'contentTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TripTravelItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this reference first makes any later unbind fail the check above and throw, so it
    // never runs twice.
    this.target = null;

    target.titleTv = null;
    target.contentTv = null;
  }
}
