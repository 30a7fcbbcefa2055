/*
 * Finds the title and content text views of an OrderEntryView under the given source and writes
 * them into its fields. unbind then clears them once and refuses a second call.
 */
package com.evnevex.custom.business.detail.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class OrderEntryView_ViewBinding implements Unbinder {
  public OrderEntryView target;

  @UiThread
  public OrderEntryView_ViewBinding(OrderEntryView target) {
    // The target is also the lookup root, which fits a view that has already inflated its own
    // layout.
    this(target, target);
  }

  @UiThread
  public OrderEntryView_ViewBinding(OrderEntryView target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.order_entry_title_tv, "field 'titleTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.order_entry_content_tv, "field 'contentTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderEntryView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this line a repeated unbind throws, so callers must keep track of whether they already
    // released the binding.
    this.target = null;

    target.titleTv = null;
    target.contentTv = null;
  }
}
