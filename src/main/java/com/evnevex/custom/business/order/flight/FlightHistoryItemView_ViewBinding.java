/*
 * Butter Knife binding for FlightHistoryItemView. It finds title and root in the source view and
 * throws if either id is missing or has the wrong type. unbind nulls both fields and the held
 * target, so a second unbind throws IllegalStateException.
 */
package com.evnevex.custom.business.order.flight;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class FlightHistoryItemView_ViewBinding implements Unbinder {
  public FlightHistoryItemView target;

  @UiThread
  public FlightHistoryItemView_ViewBinding(FlightHistoryItemView target) {
    // Uses the view itself as the root for the lookup.
    this(target, target);
  }

  @UiThread
  public FlightHistoryItemView_ViewBinding(FlightHistoryItemView target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.flight_history_item_tv, "field 'title'", TextView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.flight_history_item_root, "field 'root'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FlightHistoryItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.root = null;
  }
}
