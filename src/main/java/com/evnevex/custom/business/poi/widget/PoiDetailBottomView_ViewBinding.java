/*
 * Binds the three text views of the detail page's bottom bar to the widget's fields and clears
 * them on unbind.
 */
package com.evnevex.custom.business.poi.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class PoiDetailBottomView_ViewBinding implements Unbinder {
  public PoiDetailBottomView target;

  @UiThread
  public PoiDetailBottomView_ViewBinding(PoiDetailBottomView target) {
    // Uses the widget itself as lookup root, so its children must already be inflated into it
    // before this constructor runs.
    this(target, target);
  }

  @UiThread
  public PoiDetailBottomView_ViewBinding(PoiDetailBottomView target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.order_unpaid_title_tv, "field 'titleTv'", TextView.class);
    target.subtitleTv = Utils.findRequiredViewAsType(source, R.id.order_unpaid_subtitle_tv, "field 'subtitleTv'", TextView.class);
    target.subscribeTv = Utils.findRequiredViewAsType(source, R.id.order_unpaid_pay_tv, "field 'subscribeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PoiDetailBottomView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind throw instead of running twice.
    this.target = null;

    target.titleTv = null;
    target.subtitleTv = null;
    target.subscribeTv = null;
  }
}
