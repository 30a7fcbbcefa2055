/*
 * Sets a WithdrawStartFragment's ccList field to the withdraw_start_list view found under a
 * supplied root, and clears it in unbind.
 */
package com.evnevex.custom.business.withdraw;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garravex.mobile.widget.list.CCList;
import com.evnevex.custom.R;

public class WithdrawStartFragment_ViewBinding implements Unbinder {
  public WithdrawStartFragment target;

  @UiThread
  public WithdrawStartFragment_ViewBinding(WithdrawStartFragment target, View source) {
    this.target = target;

    target.ccList = Utils.findRequiredViewAsType(source, R.id.withdraw_start_list, "field 'ccList'", CCList.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawStartFragment target = this.target;
    // A second unbind throws here, so the binder may be released at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulled so the fragment stops holding the list view after unbind.
    target.ccList = null;
  }
}
