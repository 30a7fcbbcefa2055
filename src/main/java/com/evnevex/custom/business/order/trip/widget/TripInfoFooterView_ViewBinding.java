/*
 * Binds the footer's add-point layout into the target and nulls it on unbind; a second unbind
 * throws IllegalStateException.
 */
package com.evnevex.custom.business.order.trip.widget;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class TripInfoFooterView_ViewBinding implements Unbinder {
  public TripInfoFooterView target;

  @UiThread
  public TripInfoFooterView_ViewBinding(TripInfoFooterView target) {
    // The target doubles as the root searched for its child.
    this(target, target);
  }

  @UiThread
  public TripInfoFooterView_ViewBinding(TripInfoFooterView target, View source) {
    this.target = target;

    // Throws when the id is absent or the view is not a LinearLayout, naming the field in the
    // message.
    target.addPoiLayout = Utils.findRequiredViewAsType(source, R.id.trip_info_add_poi_layout, "field 'addPoiLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TripInfoFooterView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addPoiLayout = null;
  }
}
