/*
 * Connects the ViewPager and the PoaDetailIndicatorView of PoaDetailHeaderView to its fields by
 * resource id, and releases both on unbind. A failed lookup at construction throws
 * IllegalStateException naming the field, and unbind throws if called twice.
 */
package com.evnevex.custom.business.poa.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class PoaDetailHeaderView_ViewBinding implements Unbinder {
  public PoaDetailHeaderView target;

  @UiThread
  public PoaDetailHeaderView_ViewBinding(PoaDetailHeaderView target) {
    this(target, target);
  }

  @UiThread
  public PoaDetailHeaderView_ViewBinding(PoaDetailHeaderView target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.poa_detail_header_vp, "field 'viewPager'", ViewPager.class);
    // The indicator must be the project's own PoaDetailIndicatorView class, so a different view
    // type under this id also fails the lookup.
    target.indicator = Utils.findRequiredViewAsType(source, R.id.poa_detail_header_indicator, "field 'indicator'", PoaDetailIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PoaDetailHeaderView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.indicator = null;
  }
}
