/*
 * Finds GuideDetailService's RecyclerView by id under a source view, failing at construction if it
 * is absent or of another type, and nulls it again in unbind.
 */
package com.evnevex.custom.business.guide.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class GuideDetailService_ViewBinding implements Unbinder {
  public GuideDetailService target;

  @UiThread
  public GuideDetailService_ViewBinding(GuideDetailService target) {
    this(target, target);
  }

  @UiThread
  public GuideDetailService_ViewBinding(GuideDetailService target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.guide_detail_service_rv, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideDetailService target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null before clearing the field makes the null check above reject any
    // second unbind.
    this.target = null;

    target.mRecyclerView = null;
  }
}
