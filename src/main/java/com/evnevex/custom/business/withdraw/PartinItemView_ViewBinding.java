/*
 * Binds a PartinItemView's tvTitle text view and btnInfo button from inside the item, and nulls
 * both when unbind runs; a second unbind throws.
 */
package com.evnevex.custom.business.withdraw;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class PartinItemView_ViewBinding implements Unbinder {
  public PartinItemView target;

  @UiThread
  public PartinItemView_ViewBinding(PartinItemView target) {
    // The single-argument form searches the item's own view tree.
    this(target, target);
  }

  @UiThread
  public PartinItemView_ViewBinding(PartinItemView target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.textView78, "field 'tvTitle'", TextView.class);
    // No click handler is attached here, so the binder has nothing to detach in unbind.
    target.btnInfo = Utils.findRequiredViewAsType(source, R.id.button20, "field 'btnInfo'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PartinItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.btnInfo = null;
  }
}
