/*
 * Binds GuideDetailEvaluate's list and title by id and routes taps on the "more" view to
 * evaluteMore, holding that view so unbind can remove the listener. The single-argument form
 * searches inside the target itself. unbind clears the fields and the listener and may run only
 * once.
 */
package com.evnevex.custom.business.guide.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class GuideDetailEvaluate_ViewBinding implements Unbinder {
  public GuideDetailEvaluate target;

  /**
   * This is not a field of the target. The binding is the only holder of this view reference,
   * which lets it detach the click listener later.
   */
  public View moreView;

  @UiThread
  public GuideDetailEvaluate_ViewBinding(GuideDetailEvaluate target) {
    this(target, target);
  }

  @UiThread
  public GuideDetailEvaluate_ViewBinding(GuideDetailEvaluate target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.guide_detail_evalute_rv, "field 'mRecyclerView'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.guide_detail_evalute_title, "field 'title'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.guide_detail_evalute_more, "method 'evaluteMore'");
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.evaluteMore();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideDetailEvaluate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.title = null;

    moreView.setOnClickListener(null);
    moreView = null;
  }
}
