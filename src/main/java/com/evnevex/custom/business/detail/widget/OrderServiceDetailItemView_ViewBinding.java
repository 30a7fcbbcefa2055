/*
 * Binds the title and subtitle text views of an OrderServiceDetailItemView from a root view and
 * nulls them on unbind. Both ids must exist under the root as TextViews, otherwise construction
 * throws with the field name from the description string.
 */
package com.evnevex.custom.business.detail.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class OrderServiceDetailItemView_ViewBinding implements Unbinder {
  public OrderServiceDetailItemView target;

  @UiThread
  public OrderServiceDetailItemView_ViewBinding(OrderServiceDetailItemView target) {
    // The widget is its own search root.
    this(target, target);
  }

  @UiThread
  public OrderServiceDetailItemView_ViewBinding(OrderServiceDetailItemView target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.service_detail_item_title_tv, "field 'titleTv'", TextView.class);
    target.subtitleTv = Utils.findRequiredViewAsType(source, R.id.service_detail_item_subtitle_tv, "field 'subtitleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderServiceDetailItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated unbind fails at the guard.
    this.target = null;

    target.titleTv = null;
    target.subtitleTv = null;
  }
}
