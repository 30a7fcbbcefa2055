/*
 * Binds the title text and the nested OrderRoutesView of an OrderDetailRoutesView, and clears both
 * on unbind. The view calls ButterKnife.bind(this) right after inflating its layout, which reaches
 * this class's one-argument constructor.
 */
package com.evnevex.custom.business.detail.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class OrderDetailRoutesView_ViewBinding implements Unbinder {
  public OrderDetailRoutesView target;

  @UiThread
  public OrderDetailRoutesView_ViewBinding(OrderDetailRoutesView target) {
    // Using the target as source matches ButterKnife.bind(this) in the view, which searches the
    // view's own children.
    this(target, target);
  }

  @UiThread
  public OrderDetailRoutesView_ViewBinding(OrderDetailRoutesView target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.order_multi_routes_title_tv, "field 'titleTv'", TextView.class);
    // The view under this id must be an OrderRoutesView or a subclass of it; any other class
    // throws at bind time.
    target.routesView = Utils.findRequiredViewAsType(source, R.id.order_multi_routes_view, "field 'routesView'", OrderRoutesView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailRoutesView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.routesView = null;
  }
}
