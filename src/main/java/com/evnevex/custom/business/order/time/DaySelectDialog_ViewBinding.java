/*
 * Binds a DaySelectDialog: it finds the day wheel and title under the given root, sends taps on
 * the close image to shutDown and taps on the button to confirm, and unbind releases everything.
 * Both listeners capture the dialog, so the clicked views are kept in fields and detached on
 * unbind.
 */
package com.evnevex.custom.business.order.time;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class DaySelectDialog_ViewBinding implements Unbinder {
  public DaySelectDialog target;

  /**
   * Holds the close image so unbind can remove its listener.
   */
  public View viewShutDown;

  public View viewConfirm;

  @UiThread
  public DaySelectDialog_ViewBinding(final DaySelectDialog target, View source) {
    this.target = target;

    View view;
    target.mWheelView = Utils.findRequiredViewAsType(source, R.id.day_select_wheel, "field 'mWheelView'", WheelView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.day_select_title, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.day_select_img, "method 'shutDown'");
    viewShutDown = view;
    // The debouncing listener ignores taps that arrive before it re-enables itself on the main
    // thread, so a fast double tap does not call shutDown twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shutDown();
      }
    });
    // The local view is reused. Its value has already been copied to viewShutDown, so reassigning
    // it does not lose the first listener's view.
    view = Utils.findRequiredView(source, R.id.day_select_btn, "method 'confirm'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DaySelectDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWheelView = null;
    target.titleTv = null;

    // Removing listeners drops the views' references to the dialog captured by the anonymous
    // classes above.
    viewShutDown.setOnClickListener(null);
    viewShutDown = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
