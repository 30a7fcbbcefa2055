/*
 * Assigns a RelativeLayout and two TextViews from the left part of a transfer explain view to its
 * fields. It throws at construction if an id is missing or holds another type, and clears the
 * fields on a single unbind.
 */
package com.evnevex.custom.business.order.ltinerary.widget;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class TransferExplainView_ViewBinding implements Unbinder {
  public TransferExplainView target;

  @UiThread
  public TransferExplainView_ViewBinding(TransferExplainView target) {
    // Passes the view as its own source so the children are looked up in its hierarchy.
    this(target, target);
  }

  @UiThread
  public TransferExplainView_ViewBinding(TransferExplainView target, View source) {
    this.target = target;

    target.leftLayout = Utils.findRequiredViewAsType(source, R.id.transfer_explain_left_layout, "field 'leftLayout'", RelativeLayout.class);
    target.leftTitleTv = Utils.findRequiredViewAsType(source, R.id.transfer_explain_left_title_tv, "field 'leftTitleTv'", TextView.class);
    target.leftSubtitleTv = Utils.findRequiredViewAsType(source, R.id.transfer_explain_left_subtitle_tv, "field 'leftSubtitleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransferExplainView target = this.target;
    // A repeat unbind throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftLayout = null;
    target.leftTitleTv = null;
    target.leftSubtitleTv = null;
  }
}
