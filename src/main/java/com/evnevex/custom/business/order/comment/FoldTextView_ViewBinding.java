/*
 * Binds a FoldTextView's content text and two "more" controls to its fields and sends clicks on
 * either control to the same onShowMore method. view1 and view2 keep the clicked views so unbind
 * can detach their listeners as well as clear the fields.
 */
package com.evnevex.custom.business.order.comment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class FoldTextView_ViewBinding implements Unbinder {
  public FoldTextView target;

  public View view1;

  public View view2;

  @UiThread
  public FoldTextView_ViewBinding(FoldTextView target) {
    this(target, target);
  }

  @UiThread
  public FoldTextView_ViewBinding(final FoldTextView target, View source) {
    this.target = target;

    target.contentTv = Utils.findRequiredViewAsType(source, R.id.fold_content_tv, "field 'contentTv'", TextView.class);
    View view;
    // The description names both the field and the handler, so a missing-id error points at both
    // uses of this view.
    view = Utils.findRequiredView(source, R.id.fold_more_tv, "field 'moreTv' and method 'onShowMore'");
    target.moreTv = Utils.castView(view, R.id.fold_more_tv, "field 'moreTv'", TextView.class);
    view1 = view;
    // The debouncing listener skips clicks arriving before the main thread has run again after the
    // last one, so a quick double tap calls onShowMore once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShowMore();
      }
    });
    view = Utils.findRequiredView(source, R.id.fold_more_iv, "field 'moreIv' and method 'onShowMore'");
    target.moreIv = Utils.castView(view, R.id.fold_more_iv, "field 'moreIv'", ImageView.class);
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShowMore();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FoldTextView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentTv = null;
    target.moreTv = null;
    target.moreIv = null;

    // Each anonymous listener captures the final target, so removing them stops the views from
    // keeping the target reachable.
    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnClickListener(null);
    view2 = null;
  }
}
