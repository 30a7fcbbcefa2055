/*
 * Binds the evaluation section of PoaDetailEvaluateView: a title, one PoaEvaluateItemView, and a
 * "more" icon with its text, each found by id under the source view. unbind clears the binding's
 * own reference first and then the four fields, so the binding cannot be reused afterwards.
 */
package com.evnevex.custom.business.poa.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class PoaDetailEvaluateView_ViewBinding implements Unbinder {
  public PoaDetailEvaluateView target;

  @UiThread
  public PoaDetailEvaluateView_ViewBinding(PoaDetailEvaluateView target) {
    this(target, target);
  }

  @UiThread
  public PoaDetailEvaluateView_ViewBinding(PoaDetailEvaluateView target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the quoted field, when the id is absent or
    // the found view is not of the requested class.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.poa_detail_evaluate_title_tv, "field 'titleTv'", TextView.class);
    target.evaluateItemView = Utils.findRequiredViewAsType(source, R.id.poa_detail_evaluate_item_view, "field 'evaluateItemView'", PoaEvaluateItemView.class);
    target.moreIv = Utils.findRequiredViewAsType(source, R.id.poa_detail_evaluate_all_iv, "field 'moreIv'", ImageView.class);
    target.moreTv = Utils.findRequiredViewAsType(source, R.id.poa_detail_evaluate_all_tv, "field 'moreTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PoaDetailEvaluateView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.evaluateItemView = null;
    target.moreIv = null;
    target.moreTv = null;
  }
}
