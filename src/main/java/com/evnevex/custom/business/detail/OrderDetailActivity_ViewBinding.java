/*
 * Fills six view fields of OrderDetailActivity from its layout and nulls them in unbind: the
 * toolbar, state view, header, bottom hint, container layout and a bottom TextView. There are no
 * click bindings, and the one-argument constructor reads from the window's decor view.
 */
package com.evnevex.custom.business.detail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevex.custom.R;
import com.evnevex.custom.business.detail.widget.OrderDetailHeaderView;
import com.evnevex.custom.business.detail.widget.OrderItemTitleView;
import com.evnevex.custom.business.detail.widget.OrderStateView;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  public OrderDetailActivity target;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // Uses the window's decor view as the search root, so the content view must be in place before
    // construction.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.order_detail_toolbar, "field 'toolbar'", Toolbar.class);
    target.stateView = Utils.findRequiredViewAsType(source, R.id.order_detail_state_view, "field 'stateView'", OrderStateView.class);
    target.headerView = Utils.findRequiredViewAsType(source, R.id.order_detail_header_view, "field 'headerView'", OrderDetailHeaderView.class);
    target.bottomHintView = Utils.findRequiredViewAsType(source, R.id.order_detail_bottom_hint_view, "field 'bottomHintView'", OrderItemTitleView.class);
    target.containerLayout = Utils.findRequiredViewAsType(source, R.id.order_detail_container_layout, "field 'containerLayout'", LinearLayout.class);
    // bottomView is a TextView here, while OrderCancelActivity's binding types its bottom view as
    // a LinearLayout. A layout change must keep this type, or castView throws.
    target.bottomView = Utils.findRequiredViewAsType(source, R.id.order_detail_bottom_view, "field 'bottomView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailActivity target = this.target;
    // A second unbind fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.stateView = null;
    target.headerView = null;
    target.bottomHintView = null;
    target.containerLayout = null;
    target.bottomView = null;
  }
}
