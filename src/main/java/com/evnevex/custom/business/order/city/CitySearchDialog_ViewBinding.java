/*
 * Connects the city search dialog's fourteen view fields and five click handlers to views found in
 * a source view. Each clickable view is stored in its own view7f0a field at bind time because
 * unbind needs it again to remove the listener. The history delete button is kept only there,
 * since no dialog field holds it. A missing id or wrong type stops binding partway with an
 * exception, and earlier fields and listeners stay set. unbind may run once and clears the fields
 * before the listeners.
 */
package com.evnevex.custom.business.order.city;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garravex.mobile.widget.list.CCList;
import com.evnevex.custom.R;

public class CitySearchDialog_ViewBinding implements Unbinder {
  public CitySearchDialog target;

  public View view7f0a0116;

  public View view7f0a0125;

  public View view7f0a0123;

  public View view7f0a0124;

  public View view7f0a0118;

  @UiThread
  public CitySearchDialog_ViewBinding(final CitySearchDialog target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.city_search_toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.search_title_tv, "field 'title'", TextView.class);
    target.searchList = Utils.findRequiredViewAsType(source, R.id.city_search_list, "field 'searchList'", CCList.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.city_search_edittext, "field 'etSearch'", EditText.class);
    target.history_hot_ll = Utils.findRequiredViewAsType(source, R.id.city_search_tuijian_ll, "field 'history_hot_ll'", LinearLayout.class);
    target.history_rl = Utils.findRequiredViewAsType(source, R.id.city_search_history_rl, "field 'history_rl'", RelativeLayout.class);
    target.history_rv = Utils.findRequiredViewAsType(source, R.id.city_search_history_rv, "field 'history_rv'", RecyclerView.class);
    target.hot_rv = Utils.findRequiredViewAsType(source, R.id.city_search_hot_rv, "field 'hot_rv'", RecyclerView.class);
    // The description string names both the field and the method, so a lookup failure reports
    // which binding needed this id.
    view = Utils.findRequiredView(source, R.id.city_search_delete_rl, "field 'delete_rl' and method 'deleteEdittext'");
    target.delete_rl = Utils.castView(view, R.id.city_search_delete_rl, "field 'delete_rl'", RelativeLayout.class);
    view7f0a0116 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteEdittext();
      }
    });
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.city_search_tuijian_sv, "field 'mScrollView'", NestedScrollView.class);
    target.location_rl = Utils.findRequiredViewAsType(source, R.id.city_search_location_rl, "field 'location_rl'", RelativeLayout.class);
    // The location name and the country text both call onCLick, so a tap on either gives the same
    // result; each still needs its own stored view so it can be unbound.
    view = Utils.findRequiredView(source, R.id.city_search_location_name, "field 'location_name' and method 'onCLick'");
    target.location_name = Utils.castView(view, R.id.city_search_location_name, "field 'location_name'", TextView.class);
    view7f0a0125 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLick();
      }
    });
    // location_btn is a TextView that triggers getLocation through the same debouncing listener as
    // the other four handlers.
    view = Utils.findRequiredView(source, R.id.city_search_location, "field 'location_btn' and method 'getLocation'");
    target.location_btn = Utils.castView(view, R.id.city_search_location, "field 'location_btn'", TextView.class);
    view7f0a0123 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getLocation();
      }
    });
    view = Utils.findRequiredView(source, R.id.city_search_location_country, "field 'location_country' and method 'onCLick'");
    target.location_country = Utils.castView(view, R.id.city_search_location_country, "field 'location_country'", TextView.class);
    view7f0a0124 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLick();
      }
    });
    // Only a click handler is bound here. The view never reaches a target field, so view7f0a0118
    // is the only reference used to detach it later.
    view = Utils.findRequiredView(source, R.id.city_search_history_delete, "method 'deleteHistory'");
    view7f0a0118 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteHistory();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CitySearchDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped first so the check above rejects any later unbind call.
    this.target = null;

    target.toolbar = null;
    target.title = null;
    target.searchList = null;
    target.etSearch = null;
    target.history_hot_ll = null;
    target.history_rl = null;
    target.history_rv = null;
    target.hot_rv = null;
    target.delete_rl = null;
    target.mScrollView = null;
    target.location_rl = null;
    target.location_name = null;
    target.location_btn = null;
    target.location_country = null;

    // Each of the five stored click views has its listener removed and its reference dropped, so
    // the anonymous listeners, which capture the target, no longer hold the dialog.
    view7f0a0116.setOnClickListener(null);
    view7f0a0116 = null;
    view7f0a0125.setOnClickListener(null);
    view7f0a0125 = null;
    view7f0a0123.setOnClickListener(null);
    view7f0a0123 = null;
    view7f0a0124.setOnClickListener(null);
    view7f0a0124 = null;
    view7f0a0118.setOnClickListener(null);
    view7f0a0118 = null;
  }
}
