/*
 * Binds the switch row's three text views and its switch control into fields of the widget, and
 * nulls them on `unbind`.
 */
package com.evnevex.custom.business.detail.old.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevex.custom.R;
import com.evnevex.custom.core.widget.ShSwitchView;

public class OrderSwitchView_ViewBinding implements Unbinder {
  public OrderSwitchView target;

  @UiThread
  public OrderSwitchView_ViewBinding(OrderSwitchView target) {
    this(target, target);
  }

  @UiThread
  public OrderSwitchView_ViewBinding(OrderSwitchView target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class throws, with the quoted field name in the message.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.order_switch_title_tv, "field 'titleTv'", TextView.class);
    target.subtitleTv = Utils.findRequiredViewAsType(source, R.id.order_switch_subtitle_tv, "field 'subtitleTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.order_switch_content_tv, "field 'contentTv'", TextView.class);
    // The switch field expects the project's own `ShSwitchView`, so a plain platform switch under
    // this id fails the type check.
    target.switchView = Utils.findRequiredViewAsType(source, R.id.order_switch_view, "field 'switchView'", ShSwitchView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderSwitchView target = this.target;
    // Once unbound, the binding cannot be unbound again: the null `target` makes this call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.subtitleTv = null;
    target.contentTv = null;
    target.switchView = null;
  }
}
