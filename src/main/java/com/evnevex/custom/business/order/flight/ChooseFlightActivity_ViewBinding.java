/*
 * Connects ChooseFlightActivity's toolbar, tab strip and view pager fields to the views with
 * matching ids, and later clears them. Each lookup fails at construction if its view is absent or
 * of another type, so the activity's layout must contain all three.
 */
package com.evnevex.custom.business.order.flight;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.evnevex.custom.R;
import com.evnevex.custom.core.widget.list.NoScrollViewPager;

public class ChooseFlightActivity_ViewBinding implements Unbinder {
  public ChooseFlightActivity target;

  @UiThread
  public ChooseFlightActivity_ViewBinding(ChooseFlightActivity target) {
    // With no root given, lookups search the whole window through its decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseFlightActivity_ViewBinding(ChooseFlightActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.flight_toolbar, "field 'toolbar'", Toolbar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.flight_tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.flight_tab_viewpager, "field 'viewPager'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseFlightActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
