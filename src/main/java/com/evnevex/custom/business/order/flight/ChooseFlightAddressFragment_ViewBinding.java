/*
 * Wires ChooseFlightAddressFragment to its layout: five fields get their views, and five views get
 * click handlers that call the fragment's methods. The start city, end city and start date text
 * views are both a field and a click target, so each is looked up once, cast, and also kept for
 * unbind. unbind reverses the constructor by nulling the fragment's fields and detaching every
 * handler, and it may run only once per binding.
 */
package com.evnevex.custom.business.order.flight;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevex.custom.R;
import com.evnevex.custom.core.widget.TagGroup;

public class ChooseFlightAddressFragment_ViewBinding implements Unbinder {
  public ChooseFlightAddressFragment target;

  /**
   * Held only so unbind can detach the listeners; the fragment keeps no field for the
   * remove-history and submit views.
   */
  public View startCityClickView;
  public View endCityClickView;
  public View startDateClickView;
  public View historyRemoveClickView;
  public View submitClickView;

  @UiThread
  public ChooseFlightAddressFragment_ViewBinding(final ChooseFlightAddressFragment target,
      View source) {
    this.target = target;

    View view;
    // The description names both uses, so a missing view reports the field and the method that
    // needed it.
    view = Utils.findRequiredView(source, R.id.flight_start_city_tv, "field 'startCityTv' and method 'chooseStartCity'");
    target.startCityTv = Utils.castView(view, R.id.flight_start_city_tv, "field 'startCityTv'", TextView.class);
    startCityClickView = view;
    // DebouncingOnClickListener drops a click that lands before the reset it posts on the main
    // thread has run, so a quick double tap calls chooseStartCity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseStartCity();
      }
    });
    view = Utils.findRequiredView(source, R.id.flight_end_city_tv, "field 'endCityTv' and method 'chooseEndCity'");
    target.endCityTv = Utils.castView(view, R.id.flight_end_city_tv, "field 'endCityTv'", TextView.class);
    endCityClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseEndCity();
      }
    });
    view = Utils.findRequiredView(source, R.id.flight_start_date_tv, "field 'startDateTv' and method 'chooseStartDate'");
    target.startDateTv = Utils.castView(view, R.id.flight_start_date_tv, "field 'startDateTv'", TextView.class);
    startDateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseStartDate();
      }
    });
    target.historyLayout = Utils.findRequiredViewAsType(source, R.id.flight_history_layout, "field 'historyLayout'", RelativeLayout.class);
    target.historyTagGroup = Utils.findRequiredViewAsType(source, R.id.flight_history_taggroup, "field 'historyTagGroup'", TagGroup.class);
    // Only a click target: the description names just the method, and no fragment field receives
    // this view.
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
    ChooseFlightAddressFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startCityTv = null;
    target.endCityTv = null;
    target.startDateTv = null;
    target.historyLayout = null;
    target.historyTagGroup = null;

    // The anonymous listeners capture the fragment, so detaching them lets the fragment be freed
    // even if the views outlive it.
    startCityClickView.setOnClickListener(null);
    startCityClickView = null;
    endCityClickView.setOnClickListener(null);
    endCityClickView = null;
    startDateClickView.setOnClickListener(null);
    startDateClickView = null;
    historyRemoveClickView.setOnClickListener(null);
    historyRemoveClickView = null;
    submitClickView.setOnClickListener(null);
    submitClickView = null;
  }
}
