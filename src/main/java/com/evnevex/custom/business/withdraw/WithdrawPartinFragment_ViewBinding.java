/*
 * Binds a WithdrawPartinFragment's ccList field to the withdraw_partin_list view under the root
 * the caller supplies, and nulls it in unbind.
 */
package com.evnevex.custom.business.withdraw;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garravex.mobile.widget.list.CCList;
import com.evnevex.custom.R;

public class WithdrawPartinFragment_ViewBinding implements Unbinder {
  public WithdrawPartinFragment target;

  /**
   * Takes the root explicitly because a fragment is not itself a view; the root must already
   * contain the list id.
   */
  @UiThread
  public WithdrawPartinFragment_ViewBinding(WithdrawPartinFragment target, View source) {
    this.target = target;

    target.ccList = Utils.findRequiredViewAsType(source, R.id.withdraw_partin_list, "field 'ccList'", CCList.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawPartinFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ccList = null;
  }
}
