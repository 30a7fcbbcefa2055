/*
 * Fills three fields of a WithdrawStateFragment from a supplied root: a ConstraintLayout stored as
 * rootLayout, an image view and a time text view. All three are nulled again in unbind.
 */
package com.evnevex.custom.business.withdraw;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class WithdrawStateFragment_ViewBinding implements Unbinder {
  public WithdrawStateFragment target;

  @UiThread
  public WithdrawStateFragment_ViewBinding(WithdrawStateFragment target, View source) {
    this.target = target;

    // The rootLayout id must resolve to a ConstraintLayout; any other view type there makes the
    // lookup throw IllegalStateException.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout15, "field 'rootLayout'", ConstraintLayout.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.imageView40, "field 'ivImage'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.textView79, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawStateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated unbind fail at the check above.
    this.target = null;

    target.rootLayout = null;
    target.ivImage = null;
    target.tvTime = null;
  }
}
