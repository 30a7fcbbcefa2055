/*
 * Binds a GuideCountDialog's two ChooseCountView fields and its close and confirm views from a
 * source view, then undoes all of it in unbind. Both click targets route to the dialog's single
 * onClick. The constructor must run before unbind, and unbind may run only once, because target
 * doubles as the bound flag.
 */
package com.evnevex.custom.business.guide.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevex.custom.R;
import com.evnevex.custom.core.widget.ChooseCountView;

public class GuideCountDialog_ViewBinding implements Unbinder {
  public GuideCountDialog target;

  /**
   * Kept here so unbind can detach the listener; the dialog itself holds no field for the close or
   * confirm view.
   */
  public View guideCountCloseIv;

  public View guideCountConfirmView;

  @UiThread
  public GuideCountDialog_ViewBinding(GuideCountDialog target, View source) {
    this.target = target;

    target.countAdultView = Utils.findRequiredViewAsType(source, R.id.guide_count_adult_view, "field 'countAdultView'", ChooseCountView.class);
    target.countChildView = Utils.findRequiredViewAsType(source, R.id.guide_count_child_view, "field 'countChildView'", ChooseCountView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.guide_count_close_iv, "method 'onClick'");
    guideCountCloseIv = view;
    // Both listeners pass the clicked view through, so onClick must tell close from confirm by the
    // view it receives; the debouncing base ignores repeat taps that arrive before the previous
    // click has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.guide_count_confirm_view, "method 'onClick'");
    guideCountConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideCountDialog target = this.target;
    // Clearing target first makes a second unbind throw here instead of dereferencing fields that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countAdultView = null;
    target.countChildView = null;

    guideCountCloseIv.setOnClickListener(null);
    guideCountCloseIv = null;
    guideCountConfirmView.setOnClickListener(null);
    guideCountConfirmView = null;
  }
}
