/*
 * Binds GuideListActivity's toolbar and list, and routes clicks on the custom-trip button to
 * dingZhi. unbind clears both fields and detaches that click listener, and it throws if called a
 * second time.
 */
package com.evnevex.custom.business.guide;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garravex.mobile.widget.list.CCList;
import com.evnevex.custom.R;

public class GuideListActivity_ViewBinding implements Unbinder {
  public GuideListActivity target;

  /**
   * Kept only so unbind can remove the listener this binding installs.
   */
  public View guideListDingzhiView;

  @UiThread
  public GuideListActivity_ViewBinding(GuideListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideListActivity_ViewBinding(final GuideListActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar2, "field 'toolbar'", Toolbar.class);
    target.ccList = Utils.findRequiredViewAsType(source, R.id.guide_list_list, "field 'ccList'", CCList.class);
    // This view has no field on the activity; it is looked up only to attach the click handler,
    // and the lookup fails if the id is missing.
    view = Utils.findRequiredView(source, R.id.guide_list_dingzhi, "method 'dingZhi'");
    guideListDingzhiView = view;
    // The debouncing listener drops rapid repeat taps, so a burst of taps calls dingZhi only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dingZhi();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.ccList = null;

    guideListDingzhiView.setOnClickListener(null);
    guideListDingzhiView = null;
  }
}
