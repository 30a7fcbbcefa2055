/*
 * Binds the evaluate screen's toolbar and list views into a GuideEvaluateActivity and later clears
 * them. The one-argument constructor searches the activity's whole window, and unbind may run only
 * once per binding.
 */
package com.evnevex.custom.business.guide;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garravex.mobile.widget.list.CCList;
import com.evnevex.custom.R;

public class GuideEvaluateActivity_ViewBinding implements Unbinder {
  public GuideEvaluateActivity target;

  @UiThread
  public GuideEvaluateActivity_ViewBinding(GuideEvaluateActivity target) {
    // Uses the window's decor view as the search root, so both ids are looked up across the whole
    // activity layout, including the toolbar.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideEvaluateActivity_ViewBinding(GuideEvaluateActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.guide_evaluate_toolbar, "field 'toolbar'", Toolbar.class);
    target.mCCList = Utils.findRequiredViewAsType(source, R.id.guide_evaluate_list, "field 'mCCList'", CCList.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideEvaluateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mCCList = null;
  }
}
