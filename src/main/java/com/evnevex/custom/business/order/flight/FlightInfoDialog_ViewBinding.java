/*
 * Binds FlightInfoDialog's list, title and count views from a source view. It also wires the close
 * view to the dialog's shutDown method through a debouncing listener. The close view is kept in
 * shutDownView so unbind can detach that listener. unbind also nulls the three fields and the
 * target, and throws if called a second time.
 */
package com.evnevex.custom.business.order.flight;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garravex.mobile.widget.list.CCList;
import com.evnevex.custom.R;

public class FlightInfoDialog_ViewBinding implements Unbinder {
  public FlightInfoDialog target;

  public View shutDownView;

  @UiThread
  public FlightInfoDialog_ViewBinding(FlightInfoDialog target, View source) {
    this.target = target;

    target.ccList = Utils.findRequiredViewAsType(source, R.id.flight_info_listview, "field 'ccList'", CCList.class);
    target.info_title = Utils.findRequiredViewAsType(source, R.id.flight_info_title, "field 'info_title'", TextView.class);
    target.info_count = Utils.findRequiredViewAsType(source, R.id.flight_info_count, "field 'info_count'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.flight_shut_down, "method 'shutDown'");
    shutDownView = view;
    // The debouncing listener drops rapid repeat clicks, so one burst of taps runs shutDown once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shutDown();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FlightInfoDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ccList = null;
    target.info_title = null;
    target.info_count = null;

    // Detaching the listener drops its captured reference to the dialog.
    shutDownView.setOnClickListener(null);
    shutDownView = null;
  }
}
