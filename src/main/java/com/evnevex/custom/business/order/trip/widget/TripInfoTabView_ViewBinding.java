/*
 * Fills four fields of a TripInfoTabView (two labels and two underline views) and sends clicks on
 * both tab layouts to its onClick. The clicked view is passed along, so the handler can tell the
 * tabs apart by id. unbind reverses this by nulling the fields and detaching both listeners, and a
 * second unbind throws.
 */
package com.evnevex.custom.business.order.trip.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class TripInfoTabView_ViewBinding implements Unbinder {
  public TripInfoTabView target;

  /**
   * These are kept here because the target has no field for the layouts, and unbind still needs
   * them to detach the listeners.
   */
  public View layout1View;
  public View layout2View;

  @UiThread
  public TripInfoTabView_ViewBinding(TripInfoTabView target) {
    this(target, target);
  }

  @UiThread
  public TripInfoTabView_ViewBinding(final TripInfoTabView target, View source) {
    this.target = target;

    View view;
    target.itemTv1 = Utils.findRequiredViewAsType(source, R.id.trip_tab_item_tv1, "field 'itemTv1'", TextView.class);
    target.itemLine1 = Utils.findRequiredView(source, R.id.trip_tab_item_line1, "field 'itemLine1'");
    target.itemTv2 = Utils.findRequiredViewAsType(source, R.id.trip_tab_item_tv2, "field 'itemTv2'", TextView.class);
    target.itemLine2 = Utils.findRequiredView(source, R.id.trip_tab_item_line2, "field 'itemLine2'");
    view = Utils.findRequiredView(source, R.id.trip_tab_item_layout1, "method 'onClick'");
    layout1View = view;
    // The debouncing listener drops a click that arrives before the previous click's re-enable has
    // run, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.trip_tab_item_layout2, "method 'onClick'");
    layout2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TripInfoTabView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemTv1 = null;
    target.itemLine1 = null;
    target.itemTv2 = null;
    target.itemLine2 = null;

    // Removing the listener breaks the link from the layout back to the target through the
    // anonymous class.
    layout1View.setOnClickListener(null);
    layout1View = null;
    layout2View.setOnClickListener(null);
    layout2View = null;
  }
}
