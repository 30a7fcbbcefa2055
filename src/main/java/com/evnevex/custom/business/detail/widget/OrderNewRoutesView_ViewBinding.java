/*
 * Binds the top and bottom title text views of an OrderNewRoutesView from a root view into the
 * widget's fields, and nulls them again on unbind. The constructor must run first; unbind then
 * releases the views and can run only once per binding.
 */
package com.evnevex.custom.business.detail.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class OrderNewRoutesView_ViewBinding implements Unbinder {
  public OrderNewRoutesView target;

  @UiThread
  public OrderNewRoutesView_ViewBinding(OrderNewRoutesView target) {
    // Uses the widget itself as the search root, which compiles only because OrderNewRoutesView is
    // a View.
    this(target, target);
  }

  @UiThread
  public OrderNewRoutesView_ViewBinding(OrderNewRoutesView target, View source) {
    this.target = target;

    target.titleTopTv = Utils.findRequiredViewAsType(source, R.id.routes_title_top_tv, "field 'titleTopTv'", TextView.class);
    target.titleBottomTv = Utils.findRequiredViewAsType(source, R.id.routes_title_bottom_tv, "field 'titleBottomTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderNewRoutesView target = this.target;
    // A second unbind finds target already null and fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTopTv = null;
    target.titleBottomTv = null;
  }
}
