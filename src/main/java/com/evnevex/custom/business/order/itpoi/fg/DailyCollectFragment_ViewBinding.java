/*
 * Finds a DailyCollectFragment's result list, its empty-state layout and the message text inside
 * that layout, and stores them in the fragment's fields. No click handlers are attached, so unbind
 * only has to clear the three fields. Every lookup is required, so the constructor throws if the
 * layout lacks any of the three ids or holds a view of a different type.
 */
package com.evnevex.custom.business.order.itpoi.fg;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garravex.mobile.widget.list.CCList;
import com.evnevex.custom.R;

public class DailyCollectFragment_ViewBinding implements Unbinder {
  public DailyCollectFragment target;

  @UiThread
  public DailyCollectFragment_ViewBinding(DailyCollectFragment target, View source) {
    this.target = target;

    target.ccList = Utils.findRequiredViewAsType(source, R.id.search_result_play_list, "field 'ccList'", CCList.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.search_empty, "field 'emptyLayout'", ConstraintLayout.class);
    target.tvEmptyMessage = Utils.findRequiredViewAsType(source, R.id.textView67, "field 'tvEmptyMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DailyCollectFragment target = this.target;
    // Guards against a repeated unbind, which would otherwise run after the binding has already
    // released its target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ccList = null;
    target.emptyLayout = null;
    target.tvEmptyMessage = null;
  }
}
