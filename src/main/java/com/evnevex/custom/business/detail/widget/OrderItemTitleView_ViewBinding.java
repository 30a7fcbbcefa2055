/*
 * Connects the title and subtitle text views of an OrderItemTitleView to its fields, and clears
 * them in unbind. It is built once per bound view, and unbind may run only once.
 */
package com.evnevex.custom.business.detail.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class OrderItemTitleView_ViewBinding implements Unbinder {
  public OrderItemTitleView target;

  @UiThread
  public OrderItemTitleView_ViewBinding(OrderItemTitleView target) {
    // The target acts as the search root, so its layout must already be inflated when this runs.
    this(target, target);
  }

  @UiThread
  public OrderItemTitleView_ViewBinding(OrderItemTitleView target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.order_item_title_tv, "field 'titleTv'", TextView.class);
    // The field is spelled subTitleTv while the id uses subtitle; the lookup goes by the id, and
    // the quoted text only labels errors.
    target.subTitleTv = Utils.findRequiredViewAsType(source, R.id.order_item_subtitle_tv, "field 'subTitleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderItemTitleView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Resetting the stored target before the fields makes a second unbind throw rather than
    // repeat.
    this.target = null;

    target.titleTv = null;
    target.subTitleTv = null;
  }
}
