/*
 * Binds a TimeSelectDialog to its layout. It assigns the title, CCCalendarView and three
 * RelativeLayout containers to the dialog's fields, sends the close tap to shutDown and the
 * confirm tap to timeConfirm, and keeps both clicked views for unbind. The dialog may use these
 * fields only between construction and unbind; after unbind they are null. unbind works once and
 * throws if called again.
 */
package com.evnevex.custom.business.order.time;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garravex.mobile.widget.calendar.CCCalendarView;
import com.evnevex.custom.R;

public class TimeSelectDialog_ViewBinding implements Unbinder {
  public TimeSelectDialog target;

  public View viewShutDown;

  public View viewTimeConfirm;

  @UiThread
  public TimeSelectDialog_ViewBinding(final TimeSelectDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup is required, so construction fails with the quoted field name if any of these
    // ids is missing from the dialog's layout.
    target.time_title = Utils.findRequiredViewAsType(source, R.id.time_info_title, "field 'time_title'", TextView.class);
    target.calendar = Utils.findRequiredViewAsType(source, R.id.calendar_view, "field 'calendar'", CCCalendarView.class);
    // container, calendar_rl and confirm_rl are only stored here; what the dialog does with them
    // is decided in its own code.
    target.container = Utils.findRequiredViewAsType(source, R.id.time_container_rl, "field 'container'", RelativeLayout.class);
    target.calendar_rl = Utils.findRequiredViewAsType(source, R.id.time_select_calendar_rl, "field 'calendar_rl'", RelativeLayout.class);
    target.confirm_rl = Utils.findRequiredViewAsType(source, R.id.time_select_confirm_rl, "field 'confirm_rl'", RelativeLayout.class);
    // The close control's id is flight_shut_down, not a time_ id, so renaming layout ids must keep
    // this lookup in step.
    view = Utils.findRequiredView(source, R.id.flight_shut_down, "method 'shutDown'");
    viewShutDown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shutDown();
      }
    });
    // Confirm is a separate view from confirm_rl. Taps go to timeConfirm only if they land on
    // time_select_confirm itself.
    view = Utils.findRequiredView(source, R.id.time_select_confirm, "method 'timeConfirm'");
    viewTimeConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.timeConfirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TimeSelectDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this line the binding no longer references the dialog, and a repeated unbind throws
    // above.
    this.target = null;

    target.time_title = null;
    target.calendar = null;
    target.container = null;
    target.calendar_rl = null;
    target.confirm_rl = null;

    // Listeners are removed before the view fields are nulled, because the fields are the only
    // handle this binding keeps on those views.
    viewShutDown.setOnClickListener(null);
    viewShutDown = null;
    viewTimeConfirm.setOnClickListener(null);
    viewTimeConfirm = null;
  }
}
