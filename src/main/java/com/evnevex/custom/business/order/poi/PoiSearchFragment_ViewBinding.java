/*
 * Binds the POI search screen's layout to PoiSearchFragment. The constructor assigns eleven view
 * fields, among them a toolbar, a title, three CCList lists for hot, history and search results,
 * the search EditText and a scroll view. It also attaches debounced listeners that call
 * deleteEdittext, clickCollect and deleteHistpry. The three clicked views are stored here so
 * unbind can detach them after nulling the fragment's fields. A second unbind throws.
 */
package com.evnevex.custom.business.order.poi;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garravex.mobile.widget.list.CCList;
import com.evnevex.custom.R;

public class PoiSearchFragment_ViewBinding implements Unbinder {
  public PoiSearchFragment target;

  public View viewDeleteEdittext;

  /**
   * Like viewDeleteHistory, this view has no matching fragment field, so it is the only reference
   * unbind has for removing its listener.
   */
  public View viewClickCollect;

  public View viewDeleteHistory;

  @UiThread
  public PoiSearchFragment_ViewBinding(PoiSearchFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.poi_search_toolbar, "field 'toolbar'", Toolbar.class);
    // Accepted as any View; unlike the neighbouring lookups, no class is checked.
    target.marginView = Utils.findRequiredView(source, R.id.tollbar_margin_view, "field 'marginView'");
    target.title = Utils.findRequiredViewAsType(source, R.id.search_title_tv, "field 'title'", TextView.class);
    target.hotList = Utils.findRequiredViewAsType(source, R.id.poi_search_hot, "field 'hotList'", CCList.class);
    target.historyList = Utils.findRequiredViewAsType(source, R.id.poi_search_history, "field 'historyList'", CCList.class);
    target.searchList = Utils.findRequiredViewAsType(source, R.id.poi_search_list, "field 'searchList'", CCList.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.poi_search_edittext, "field 'etSearch'", EditText.class);
    // The delete row is both the delete_rl field and the deleteEdittext trigger, found once and
    // then type-checked as a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.poi_search_delete_rl, "field 'delete_rl' and method 'deleteEdittext'");
    target.delete_rl = Utils.castView(view, R.id.poi_search_delete_rl, "field 'delete_rl'", RelativeLayout.class);
    viewDeleteEdittext = view;
    // Each listener holds the constructor's target directly, so clicks still reach the fragment
    // until unbind replaces the listener with null.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deleteEdittext();
      }
    });
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.poi_search_scrollView, "field 'mScrollView'", NestedScrollView.class);
    target.history_rl = Utils.findRequiredViewAsType(source, R.id.poi_search_history_rl, "field 'history_rl'", RelativeLayout.class);
    target.hot_rl = Utils.findRequiredViewAsType(source, R.id.poi_search_hot_rl, "field 'hot_rl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.toolbar_search_collect, "method 'clickCollect'");
    viewClickCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCollect();
      }
    });
    view = Utils.findRequiredView(source, R.id.city_search_history_delete, "method 'deleteHistpry'");
    viewDeleteHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deleteHistpry();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PoiSearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.marginView = null;
    target.title = null;
    target.hotList = null;
    target.historyList = null;
    target.searchList = null;
    target.etSearch = null;
    target.delete_rl = null;
    target.mScrollView = null;
    target.history_rl = null;
    target.hot_rl = null;

    // Listeners are removed after the fields are nulled; the stored view fields make that order
    // possible.
    viewDeleteEdittext.setOnClickListener(null);
    viewDeleteEdittext = null;
    viewClickCollect.setOnClickListener(null);
    viewClickCollect = null;
    viewDeleteHistory.setOnClickListener(null);
    viewDeleteHistory = null;
  }
}
