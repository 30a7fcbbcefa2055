/*
 * Fills OrderCarActivity's toolbar, header layout and two RecyclerViews from the layout without
 * any click wiring, and nulls the same four fields on unbind.
 */
package com.evnevex.custom.business.detail;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class OrderCarActivity_ViewBinding implements Unbinder {
  public OrderCarActivity target;

  @UiThread
  public OrderCarActivity_ViewBinding(OrderCarActivity target) {
    // Binds against the window's decor view, which finds the views only once the activity's
    // content layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderCarActivity_ViewBinding(OrderCarActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.order_car_toolbar, "field 'toolbar'", Toolbar.class);
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.order_car_header_layout, "field 'headerLayout'", RelativeLayout.class);
    // The group and info lists are separate RecyclerViews. Each id must exist and be a
    // RecyclerView, or construction throws.
    target.groupRecyclerView = Utils.findRequiredViewAsType(source, R.id.order_car_group_rv, "field 'groupRecyclerView'", RecyclerView.class);
    target.infoRecyclerView = Utils.findRequiredViewAsType(source, R.id.order_car_info_rv, "field 'infoRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderCarActivity target = this.target;
    // A repeated unbind throws here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.headerLayout = null;
    target.groupRecyclerView = null;
    target.infoRecyclerView = null;
  }
}
