/*
 * Connects the eight @BindView fields of GuideDetailEvaluateItemView to views found by id, and
 * unbind sets them back to null. The lookups use ButterKnife's required-view checks, so an id that
 * is missing from the inflated layout, or of the wrong type, throws during binding.
 */
package com.evnevex.custom.business.guide;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevex.custom.R;
import com.evnevex.custom.core.widget.RatingBar;

public class GuideDetailEvaluateItemView_ViewBinding implements Unbinder {
  public GuideDetailEvaluateItemView target;

  @UiThread
  public GuideDetailEvaluateItemView_ViewBinding(GuideDetailEvaluateItemView target) {
    // The item view is itself the root, since its layout is inflated directly into it.
    this(target, target);
  }

  @UiThread
  public GuideDetailEvaluateItemView_ViewBinding(GuideDetailEvaluateItemView target, View source
  ) {
    this.target = target;

    target.evaluate_bg = Utils.findRequiredViewAsType(source, R.id.guide_detail_evaluate_bg, "field 'evaluate_bg'", RelativeLayout.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.guide_detail_evaluate_img, "field 'img'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.guide_detail_evaluate_name, "field 'name'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.guide_detail_evaluate_time, "field 'time'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.guide_detail_evaluate_content, "field 'content'", TextView.class);
    target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.guide_detail_evaluate_rb, "field 'mRatingBar'", RatingBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.guide_detail_evaluate_rv, "field 'mRecyclerView'", RecyclerView.class);
    // The divider is bound as a plain View because update only changes its visibility.
    target.view = Utils.findRequiredView(source, R.id.guide_detail_evaluate_view, "field 'view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideDetailEvaluateItemView target = this.target;
    // After the first unbind, target is null and any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.evaluate_bg = null;
    target.img = null;
    target.name = null;
    target.time = null;
    target.content = null;
    target.mRatingBar = null;
    target.mRecyclerView = null;
    target.view = null;
  }
}
