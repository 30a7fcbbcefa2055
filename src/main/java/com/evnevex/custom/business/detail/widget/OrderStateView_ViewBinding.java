/*
 * Binds an OrderStateView's title and subtitle text views and a CountdownView from the
 * countdownview library under a root view, and nulls the three fields on unbind. Construction must
 * finish before the widget uses these fields, and unbind leaves them null.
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

public class OrderStateView_ViewBinding implements Unbinder {
  public OrderStateView target;

  @UiThread
  public OrderStateView_ViewBinding(OrderStateView target) {
    // Target doubles as the search root.
    this(target, target);
  }

  @UiThread
  public OrderStateView_ViewBinding(OrderStateView target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.order_state_title_tv, "field 'titleTv'", TextView.class);
    target.subtitleTv = Utils.findRequiredViewAsType(source, R.id.order_state_subtitle_tv, "field 'subtitleTv'", TextView.class);
    // The id must hold a CountdownView or a subclass; another view type makes the typed lookup
    // throw.
    target.countdownView = Utils.findRequiredViewAsType(source, R.id.order_state_countdown_view, "field 'countdownView'", CountdownView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderStateView target = this.target;
    // A second unbind is rejected here rather than nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.subtitleTv = null;
    target.countdownView = null;
  }
}
