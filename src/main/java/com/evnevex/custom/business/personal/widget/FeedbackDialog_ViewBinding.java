/*
 * Binds a FeedbackDialog's input field, its size label and a confirm view, and sends clicks on the
 * confirm and close views to the one onClick(View) handler. The close view is kept only here, for
 * its listener, and has no field in the dialog. unbind clears the three dialog fields, detaches
 * both listeners and refuses a second call.
 */
package com.evnevex.custom.business.personal.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class FeedbackDialog_ViewBinding implements Unbinder {
  public FeedbackDialog target;

  public View feedbackConfirmView;

  public View feedbackCloseView;

  /**
   * This is the only constructor, so the caller must supply the root view that holds all four ids.
   */
  @UiThread
  public FeedbackDialog_ViewBinding(final FeedbackDialog target, View source) {
    this.target = target;

    View view;
    target.inputEt = Utils.findRequiredViewAsType(source, R.id.feedback_input_et, "field 'inputEt'", EditText.class);
    target.inputSizeTv = Utils.findRequiredViewAsType(source, R.id.feedback_input_size_tv, "field 'inputSizeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.feedback_confirm_view, "field 'confirmView' and method 'onClick'");
    target.confirmView = Utils.castView(view, R.id.feedback_confirm_view, "field 'confirmView'", TextView.class);
    feedbackConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback_close_iv, "method 'onClick'");
    feedbackCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the fields be cleared after this.target is nulled, which marks the binding
    // as spent before any other step runs.
    FeedbackDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputEt = null;
    target.inputSizeTv = null;
    target.confirmView = null;

    feedbackConfirmView.setOnClickListener(null);
    feedbackConfirmView = null;
    feedbackCloseView.setOnClickListener(null);
    feedbackCloseView = null;
  }
}
