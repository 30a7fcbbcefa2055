/*
 * Binds an OrderMultiRoutesView's title, nested OrderRoutesView, and a "more" text and icon, then
 * nulls them in unbind. Its title and routes ids are the same ones OrderDetailRoutesView binds, so
 * the two layouts share those ids.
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

public class OrderMultiRoutesView_ViewBinding implements Unbinder {
  public OrderMultiRoutesView target;

  @UiThread
  public OrderMultiRoutesView_ViewBinding(OrderMultiRoutesView target) {
    // The target must already contain its children, because it is searched as the source.
    this(target, target);
  }

  @UiThread
  public OrderMultiRoutesView_ViewBinding(OrderMultiRoutesView target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.order_multi_routes_title_tv, "field 'titleTv'", TextView.class);
    target.routesView = Utils.findRequiredViewAsType(source, R.id.order_multi_routes_view, "field 'routesView'", OrderRoutesView.class);
    // Both "more" views are required: a layout without the text or the icon throws at bind time.
    target.moreTv = Utils.findRequiredViewAsType(source, R.id.order_multi_routes_more_tv, "field 'moreTv'", TextView.class);
    target.moreIv = Utils.findRequiredViewAsType(source, R.id.order_multi_routes_more_iv, "field 'moreIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderMultiRoutesView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // This marks the binding as released; any later unbind call fails with IllegalStateException.
    this.target = null;

    target.titleTv = null;
    target.routesView = null;
    target.moreTv = null;
    target.moreIv = null;
  }
}
