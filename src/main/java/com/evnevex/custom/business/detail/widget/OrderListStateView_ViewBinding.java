/*
 * Binds the title, subtitle and countdown views of an OrderListStateView and releases them on
 * unbind. The countdown widget comes from the cn.iwgang.countdownview library, so its class must
 * match the view declared in the layout.
 */
package com.evnevex.custom.business.detail.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.evnevex.custom.R;

public class OrderListStateView_ViewBinding implements Unbinder {
  public OrderListStateView target;

  @UiThread
  public OrderListStateView_ViewBinding(OrderListStateView target) {
    // The target doubles as the lookup root for all three ids.
    this(target, target);
  }

  @UiThread
  public OrderListStateView_ViewBinding(OrderListStateView target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.order_list_state_title_tv, "field 'titleTv'", TextView.class);
    target.subtitleTv = Utils.findRequiredViewAsType(source, R.id.order_list_state_subtitle_tv, "field 'subtitleTv'", TextView.class);
    // A view under this id that is not a CountdownView, or a subclass, makes construction throw.
    target.countdownView = Utils.findRequiredViewAsType(source, R.id.order_list_state_countdown_view, "field 'countdownView'", CountdownView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListStateView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target here lets the null check above catch a second unbind.
    this.target = null;

    target.titleTv = null;
    target.subtitleTv = null;
    target.countdownView = null;
  }
}
