/*
 * Binds six views of an OrderSwitchView from a root view: title, subtitle, price and hint text
 * views, a core ShSwitchView and an explain image. Construction stores them on the widget and
 * unbind nulls them again. Any missing id or wrong view type makes construction throw, naming the
 * field in its description string.
 */
package com.evnevex.custom.business.detail.widget;

import android.view.View;
import android.widget.ImageView;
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
    // Single-argument form searches the widget's own subtree.
    this(target, target);
  }

  @UiThread
  public OrderSwitchView_ViewBinding(OrderSwitchView target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.order_switch_title_tv, "field 'titleTv'", TextView.class);
    target.subtitleTv = Utils.findRequiredViewAsType(source, R.id.order_switch_subtitle_tv, "field 'subtitleTv'", TextView.class);
    // The switch must be the core ShSwitchView or a subclass; a standard framework switch under
    // this id would fail the typed lookup.
    target.switchView = Utils.findRequiredViewAsType(source, R.id.order_switch_view, "field 'switchView'", ShSwitchView.class);
    // explainIv is typed as ImageView, so any ImageView subclass in the layout is accepted.
    target.explainIv = Utils.findRequiredViewAsType(source, R.id.order_switch_explain_iv, "field 'explainIv'", ImageView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.order_switch_price_tv, "field 'priceTv'", TextView.class);
    target.hintTv = Utils.findRequiredViewAsType(source, R.id.order_switch_hint_tv, "field 'hintTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderSwitchView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // This nulling happens before the field clearing, so a repeated call stops at the guard above.
    this.target = null;

    target.titleTv = null;
    target.subtitleTv = null;
    target.switchView = null;
    target.explainIv = null;
    target.priceTv = null;
    target.hintTv = null;
  }
}
