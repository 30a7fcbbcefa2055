/*
 * Wires the four child views of PoaDetailBottomView into its fields and clears them again. The
 * constructor looks each view up by resource id under the source view and assigns it to the
 * target. unbind drops those references. Construction must come before unbind, and unbind may run
 * only once.
 */
package com.evnevex.custom.business.poa.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class PoaDetailBottomView_ViewBinding implements Unbinder {
  public PoaDetailBottomView target;

  @UiThread
  public PoaDetailBottomView_ViewBinding(PoaDetailBottomView target) {
    // Passing the target as its own source means every id is searched for inside the target's own
    // view hierarchy.
    this(target, target);
  }

  @UiThread
  public PoaDetailBottomView_ViewBinding(PoaDetailBottomView target, View source) {
    this.target = target;

    target.collectLayout = Utils.findRequiredViewAsType(source, R.id.poa_bottom_collect_layout, "field 'collectLayout'", LinearLayout.class);
    target.collectIv = Utils.findRequiredViewAsType(source, R.id.poa_bottom_collect_iv, "field 'collectIv'", ImageView.class);
    target.serviceLayout = Utils.findRequiredViewAsType(source, R.id.poa_bottom_service_layout, "field 'serviceLayout'", LinearLayout.class);
    target.confirmTv = Utils.findRequiredViewAsType(source, R.id.poa_bottom_confirm_tv, "field 'confirmTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PoaDetailBottomView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.collectLayout = null;
    target.collectIv = null;
    target.serviceLayout = null;
    target.confirmTv = null;
  }
}
