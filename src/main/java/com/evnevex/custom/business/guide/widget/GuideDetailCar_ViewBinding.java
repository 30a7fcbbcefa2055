/*
 * Looks up GuideDetailCar's RecyclerView and title TextView by id under a source view, failing at
 * construction if either is missing or of another type, and nulls both in unbind; no click
 * handlers are wired.
 */
package com.evnevex.custom.business.guide.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class GuideDetailCar_ViewBinding implements Unbinder {
  public GuideDetailCar target;

  @UiThread
  public GuideDetailCar_ViewBinding(GuideDetailCar target) {
    this(target, target);
  }

  @UiThread
  public GuideDetailCar_ViewBinding(GuideDetailCar target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.guide_detail_car_rv, "field 'mRecyclerView'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.guide_detail_car_title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideDetailCar target = this.target;
    // target is the bound flag, so a second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.title = null;
  }
}
