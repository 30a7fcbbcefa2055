/*
 * Binds the three text views of an OrderExplainView: a title and two content lines. It resets them
 * to null in unbind. Every id is required, so the layout must contain all three views with
 * TextView types.
 */
package com.evnevex.custom.business.detail.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class OrderExplainView_ViewBinding implements Unbinder {
  public OrderExplainView target;

  @UiThread
  public OrderExplainView_ViewBinding(OrderExplainView target) {
    // Delegates with the target as source, so the target's own inflated children are searched.
    this(target, target);
  }

  @UiThread
  public OrderExplainView_ViewBinding(OrderExplainView target, View source) {
    this.target = target;

    target.cancelRulesTitleTv = Utils.findRequiredViewAsType(source, R.id.confirm_explain_cancel_title_tv, "field 'cancelRulesTitleTv'", TextView.class);
    target.cancelRulesContentTv = Utils.findRequiredViewAsType(source, R.id.confirm_explain_cancel_content_tv, "field 'cancelRulesContentTv'", TextView.class);
    // The second content view has its own id, with the suffix tv2; omitting it from the layout
    // throws here even if the first one is present.
    target.cancelRulesContentTv2 = Utils.findRequiredViewAsType(source, R.id.confirm_explain_cancel_content_tv2, "field 'cancelRulesContentTv2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderExplainView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the stored target first turns any later unbind call into an IllegalStateException.
    this.target = null;

    target.cancelRulesTitleTv = null;
    target.cancelRulesContentTv = null;
    target.cancelRulesContentTv2 = null;
  }
}
