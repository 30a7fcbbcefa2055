/*
 * Stores the CCList with id search_result_play_list in a DailyPlayHotFragment and clears it again
 * on unbind; construction throws if that view is missing or is not a CCList.
 */
package com.evnevex.custom.business.order.itpoi.fg;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garravex.mobile.widget.list.CCList;
import com.evnevex.custom.R;

public class DailyPlayHotFragment_ViewBinding implements Unbinder {
  public DailyPlayHotFragment target;

  @UiThread
  public DailyPlayHotFragment_ViewBinding(DailyPlayHotFragment target, View source) {
    this.target = target;

    target.ccList = Utils.findRequiredViewAsType(source, R.id.search_result_play_list, "field 'ccList'", CCList.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DailyPlayHotFragment target = this.target;
    // After the first unbind the target is null, so calling unbind again throws instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ccList = null;
  }
}
