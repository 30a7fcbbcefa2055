/*
 * Binds the explain section's top and bottom title views and its bottom text into the widget's
 * fields, and clears them on `unbind`.
 */
package com.evnevex.custom.business.detail.old.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevex.custom.R;
import com.evnevex.custom.business.detail.widget.OrderItemTitleView;

public class OrderExplainView_ViewBinding implements Unbinder {
  public OrderExplainView target;

  @UiThread
  public OrderExplainView_ViewBinding(OrderExplainView target) {
    this(target, target);
  }

  @UiThread
  public OrderExplainView_ViewBinding(OrderExplainView target, View source) {
    this.target = target;

    // Both title fields share the same view type and differ only by id, so swapping the ids in the
    // layout would go unnoticed here.
    target.topView = Utils.findRequiredViewAsType(source, R.id.confirm_explain_top_view, "field 'topView'", OrderItemTitleView.class);
    target.bottomView = Utils.findRequiredViewAsType(source, R.id.confirm_explain_bottom_view, "field 'bottomView'", OrderItemTitleView.class);
    target.bottomTv = Utils.findRequiredViewAsType(source, R.id.confirm_explain_bottom_tv, "field 'bottomTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderExplainView target = this.target;
    // A second `unbind` call throws because `target` was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topView = null;
    target.bottomView = null;
    target.bottomTv = null;
  }
}
