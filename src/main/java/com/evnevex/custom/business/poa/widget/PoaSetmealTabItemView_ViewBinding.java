/*
 * Binds the year and month texts plus two untyped marker views of a PoaSetmealTabItemView, and
 * releases them on unbind. Both marker views are found by id alone with no cast, so they may be
 * any View. The two texts must be TextViews, or construction fails.
 */
package com.evnevex.custom.business.poa.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class PoaSetmealTabItemView_ViewBinding implements Unbinder {
  public PoaSetmealTabItemView target;

  @UiThread
  public PoaSetmealTabItemView_ViewBinding(PoaSetmealTabItemView target) {
    // The tab item searches its own subtree.
    this(target, target);
  }

  @UiThread
  public PoaSetmealTabItemView_ViewBinding(PoaSetmealTabItemView target, View source) {
    this.target = target;

    target.yearTv = Utils.findRequiredViewAsType(source, R.id.setmeal_tab_item_year_tv, "field 'yearTv'", TextView.class);
    // Lookups run in the order written, so a failure here leaves monthTv and spaceView unset.
    target.selectedView = Utils.findRequiredView(source, R.id.setmeal_tab_item_selected_view, "field 'selectedView'");
    target.monthTv = Utils.findRequiredViewAsType(source, R.id.setmeal_tab_item_month_tv, "field 'monthTv'", TextView.class);
    target.spaceView = Utils.findRequiredView(source, R.id.setmeal_tab_item_space_view, "field 'spaceView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PoaSetmealTabItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null first makes a second unbind throw.
    this.target = null;

    target.yearTv = null;
    target.selectedView = null;
    target.monthTv = null;
    target.spaceView = null;
  }
}
