/*
 * Binds ItPoiFragment's toolbar, search field, tab layout, view pager and search list from a
 * source view. The button13 view serves both as the btnSubmit field and as the click source for
 * clickSubmit. That view is kept in submitView so unbind can detach its debounced listener after
 * nulling the six fields and the target. unbind throws when the bindings are already cleared.
 * There is no single-argument constructor, so callers must pass the fragment's root view as
 * source.
 */
package com.evnevex.custom.business.order.itpoi;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garravex.mobile.uikit.tab.CCCommonTabLayout;
import com.garravex.mobile.widget.list.CCList;
import com.evnevex.custom.R;
import com.evnevex.custom.core.widget.list.NoScrollViewPager;

public class ItPoiFragment_ViewBinding implements Unbinder {
  public ItPoiFragment target;

  public View submitView;

  @UiThread
  public ItPoiFragment_ViewBinding(ItPoiFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.poi_search_toolbar, "field 'toolbar'", Toolbar.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.poi_search_edittext, "field 'etSearch'", EditText.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.search_result_tablayout, "field 'tabLayout'", CCCommonTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.search_result_viewpager, "field 'viewPager'", NoScrollViewPager.class);
    target.searchList = Utils.findRequiredViewAsType(source, R.id.poi_search_list, "field 'searchList'", CCList.class);
    // The view is found once as a plain View and then cast to Button, so the field and the
    // listener share one instance. A view at this id that is not a Button fails the cast, and the
    // message names the field.
    View view = Utils.findRequiredView(source, R.id.button13, "field 'btnSubmit' and method 'clickSubmit'");
    target.btnSubmit = Utils.castView(view, R.id.button13, "field 'btnSubmit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSubmit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ItPoiFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.etSearch = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.searchList = null;
    target.btnSubmit = null;

    // Detaching the listener drops its captured reference to the fragment.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
