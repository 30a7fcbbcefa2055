/*
 * Connects the dialog_feedback layout to a LinearLayout root and four typed views: three TextViews
 * and an EditText. inflate builds the tree from the layout resource, adds it to a parent only when
 * asked, and passes the root to bind. bind fetches the four views in declaration order and
 * constructs the binding only when all of them are present. Because the public fields are final,
 * each binding keeps the same views for its whole life.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evnevex.custom.R;

/** Holds the views of dialog_feedback.xml that have an id (written as the build tools generate it). */
public final class DialogFeedbackBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView feedbackCloseView;

  @NonNull
  public final android.widget.TextView feedbackConfirmView;

  @NonNull
  public final android.widget.EditText feedbackInputEt;

  @NonNull
  public final android.widget.TextView feedbackInputSizeTv;

  /**
   * Private, so the only way in is through bind, which ensures every argument is non-null.
   */
  private DialogFeedbackBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView feedbackCloseView, @NonNull android.widget.TextView feedbackConfirmView, @NonNull android.widget.EditText feedbackInputEt, @NonNull android.widget.TextView feedbackInputSizeTv) {
    this.rootView = rootView;
    this.feedbackCloseView = feedbackCloseView;
    this.feedbackConfirmView = feedbackConfirmView;
    this.feedbackInputEt = feedbackInputEt;
    this.feedbackInputSizeTv = feedbackInputSizeTv;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the three-argument form with no parent and no attaching, so the root gets no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFeedbackBinding bind(@NonNull View rootView) {
    int id;
    // Example: a layout holding feedback_close_view and feedback_confirm_view but not
    // feedback_input_et passes the first two checks. id is then set to R.id.feedback_input_et and
    // the block breaks, so feedback_input_size_tv is never searched.
    missingId: {
      id = R.id.feedback_close_view;
      android.widget.TextView feedbackCloseView = ViewBindings.findChildViewById(rootView, id);
      if (feedbackCloseView == null) {
        break missingId;
      }
      id = R.id.feedback_confirm_view;
      android.widget.TextView feedbackConfirmView = ViewBindings.findChildViewById(rootView, id);
      if (feedbackConfirmView == null) {
        break missingId;
      }
      id = R.id.feedback_input_et;
      android.widget.EditText feedbackInputEt = ViewBindings.findChildViewById(rootView, id);
      if (feedbackInputEt == null) {
        break missingId;
      }
      id = R.id.feedback_input_size_tv;
      android.widget.TextView feedbackInputSizeTv = ViewBindings.findChildViewById(rootView, id);
      if (feedbackInputSizeTv == null) {
        break missingId;
      }
      // The cast happens last. A non-LinearLayout root that has all four views fails with
      // ClassCastException rather than the missing-view message.
      return new DialogFeedbackBinding((android.widget.LinearLayout) rootView, feedbackCloseView, feedbackConfirmView, feedbackInputEt, feedbackInputSizeTv);
    }
    // Reached only through a break, so id is the first id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
