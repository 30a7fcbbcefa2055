/*
 * Wraps the dialog_cancel_other_reason layout: a LinearLayout root with a close ImageView, an
 * EditText for the reason, a TextView named for the input size and a submit TextView. inflate
 * builds the tree and passes it to bind. bind casts the root, and the constructor then finds each
 * view by id.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/dialog_cancel_other_reason.xml. */
public final class DialogCancelOtherReasonBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.ImageView closeIv;

  @NonNull
  public final android.widget.EditText cancelReasonInputEt;

  @NonNull
  public final android.widget.TextView cancelReasonInputSizeTv;

  @NonNull
  public final android.widget.TextView submitTv;

  private DialogCancelOtherReasonBinding(@NonNull android.widget.LinearLayout rootView) {
    // All four lookups happen here, once, through findViewById on the root. An id that matches no
    // view leaves its field null, and the value is kept as returned.
    this.rootView = rootView;
    this.closeIv = rootView.findViewById(R.id.close_iv);
    this.cancelReasonInputEt = rootView.findViewById(R.id.cancel_reason_input_et);
    this.cancelReasonInputSizeTv = rootView.findViewById(R.id.cancel_reason_input_size_tv);
    this.submitTv = rootView.findViewById(R.id.submit_tv);
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCancelOtherReasonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCancelOtherReasonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is done without attaching; parent only supplies layout params, and addView below
    // attaches when requested. A true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_cancel_other_reason, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCancelOtherReasonBinding bind(@NonNull View rootView) {
    // bind checks nothing beyond this cast, which throws ClassCastException for a root that is not
    // a LinearLayout.
    return new DialogCancelOtherReasonBinding((android.widget.LinearLayout) rootView);
  }
}
