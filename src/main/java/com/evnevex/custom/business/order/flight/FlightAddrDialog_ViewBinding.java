/*
 * Binds FlightAddrDialog's two city text views and its history RecyclerView, and routes clicks on
 * four more views to query, clickClose, chosseStartCity and chosseEndCity. The views tapped to
 * pick a city, textView3 and textView2, are separate from textView4 and textView5, which show the
 * chosen names. unbind clears the fields, detaches the four listeners and may run only once.
 */
package com.evnevex.custom.business.order.flight;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class FlightAddrDialog_ViewBinding implements Unbinder {
  public FlightAddrDialog target;

  public View queryClickView;
  public View closeClickView;
  public View chooseStartCityClickView;
  public View chooseEndCityClickView;

  @UiThread
  public FlightAddrDialog_ViewBinding(final FlightAddrDialog target, View source) {
    this.target = target;

    View view;
    // Required lookups fail at once, naming the quoted field, if the dialog's layout lacks the id
    // or holds another view type there.
    target.startCity = Utils.findRequiredViewAsType(source, R.id.textView4, "field 'startCity'", TextView.class);
    target.endCity = Utils.findRequiredViewAsType(source, R.id.textView5, "field 'endCity'", TextView.class);
    target.cc_history = Utils.findRequiredViewAsType(source, R.id.cclist_history, "field 'cc_history'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.query_flight, "method 'query'");
    queryClickView = view;
    // The debouncing base drops a second tap made before the first is reset, so a double tap on
    // the query view runs query once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.query();
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView2, "method 'clickClose'");
    closeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.textView3, "method 'chosseStartCity'");
    chooseStartCityClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chosseStartCity();
      }
    });
    view = Utils.findRequiredView(source, R.id.textView2, "method 'chosseEndCity'");
    chooseEndCityClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chosseEndCity();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FlightAddrDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any further unbind throw.
    this.target = null;

    target.startCity = null;
    target.endCity = null;
    target.cc_history = null;

    // Each anonymous listener holds the dialog, so they are detached to let it be freed while the
    // views live on.
    queryClickView.setOnClickListener(null);
    queryClickView = null;
    closeClickView.setOnClickListener(null);
    closeClickView = null;
    chooseStartCityClickView.setOnClickListener(null);
    chooseStartCityClickView = null;
    chooseEndCityClickView.setOnClickListener(null);
    chooseEndCityClickView = null;
  }
}
