/*
 * Binds ChooseFlightNoFragment to a layout with a flight number input, a start date view, a
 * history area and submit and remove-history buttons. The constructor fills four fragment fields
 * and installs three click handlers, keeping each clicked view so unbind can detach it. unbind
 * nulls the fields and may run only once.
 */
package com.evnevex.custom.business.order.flight;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevex.custom.R;
import com.evnevex.custom.core.widget.TagGroup;

public class ChooseFlightNoFragment_ViewBinding implements Unbinder {
  public ChooseFlightNoFragment target;

  public View startDateClickView;
  public View historyRemoveClickView;
  public View submitClickView;

  @UiThread
  public ChooseFlightNoFragment_ViewBinding(final ChooseFlightNoFragment target, View source) {
    this.target = target;

    View view;
    // The input gets no click handler; only the date text view below is both a field and a click
    // target.
    target.flightNoEditText = Utils.findRequiredViewAsType(source, R.id.flight_no_et, "field 'flightNoEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.flight_start_date_tv, "field 'startDateTv' and method 'chooseStartDate'");
    target.startDateTv = Utils.castView(view, R.id.flight_start_date_tv, "field 'startDateTv'", TextView.class);
    startDateClickView = view;
    // Each handler calls the fragment on click, after the debouncing base has dropped any click
    // that came in before the previous one was reset.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseStartDate();
      }
    });
    target.historyLayout = Utils.findRequiredViewAsType(source, R.id.flight_history_layout, "field 'historyLayout'", RelativeLayout.class);
    target.historyTagGroup = Utils.findRequiredViewAsType(source, R.id.flight_history_taggroup, "field 'historyTagGroup'", TagGroup.class);
    view = Utils.findRequiredView(source, R.id.flight_history_remove_tv, "method 'onClickRemoveHistory'");
    historyRemoveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRemoveHistory();
      }
    });
    view = Utils.findRequiredView(source, R.id.flight_submit_tv, "method 'onClickSubmit'");
    submitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubmit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseFlightNoFragment target = this.target;
    // A second unbind finds target null and throws, since the fields and listeners were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flightNoEditText = null;
    target.startDateTv = null;
    target.historyLayout = null;
    target.historyTagGroup = null;

    // Detaching the listeners drops their captured reference to the fragment.
    startDateClickView.setOnClickListener(null);
    startDateClickView = null;
    historyRemoveClickView.setOnClickListener(null);
    historyRemoveClickView = null;
    submitClickView.setOnClickListener(null);
    submitClickView = null;
  }
}
