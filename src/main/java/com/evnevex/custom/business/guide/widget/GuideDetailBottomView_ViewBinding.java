/*
 * Attaches the two TextViews of a GuideDetailBottomView and wires the service label's click to
 * dingzhi; unbind reverses this exactly once. The one-argument constructor uses the view itself as
 * the lookup root, which suits a view that binds itself after inflating its own layout.
 */
package com.evnevex.custom.business.guide.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class GuideDetailBottomView_ViewBinding implements Unbinder {
  public GuideDetailBottomView target;

  public View serviceView;

  @UiThread
  public GuideDetailBottomView_ViewBinding(GuideDetailBottomView target) {
    this(target, target);
  }

  @UiThread
  public GuideDetailBottomView_ViewBinding(GuideDetailBottomView target, View source) {
    this.target = target;

    target.count = Utils.findRequiredViewAsType(source, R.id.guide_detail_bottom_count, "field 'count'", TextView.class);
    View view;
    // The service view is fetched once and used twice: it is cast into the name field and given
    // the click listener, so name and the clickable view are the same object.
    view = Utils.findRequiredView(source, R.id.guide_detail_bottom_service, "field 'name' and method 'dingzhi'");
    target.name = Utils.castView(view, R.id.guide_detail_bottom_service, "field 'name'", TextView.class);
    serviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.dingzhi();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideDetailBottomView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.count = null;
    target.name = null;

    serviceView.setOnClickListener(null);
    serviceView = null;
  }
}
