/*
 * Wraps the dialog_cancel_reason layout: a LinearLayout root holding a close ImageView, a
 * RecyclerView, and cancel and confirm TextViews. inflate builds the tree and hands it to bind.
 * bind casts the root and passes it to the constructor, where the four views are found by id.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/dialog_cancel_reason.xml. */
public final class DialogCancelReasonBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.ImageView closeIv;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView cancelReasonRecyclerview;

  @NonNull
  public final android.widget.TextView cancelTv;

  @NonNull
  public final android.widget.TextView confirmTv;

  private DialogCancelReasonBinding(@NonNull android.widget.LinearLayout rootView) {
    // Each lookup runs once, at construction, and searches the root and its descendants.
    // findViewById yields null for an absent id, and that null is stored in the field.
    this.rootView = rootView;
    this.closeIv = rootView.findViewById(R.id.close_iv);
    this.cancelReasonRecyclerview = rootView.findViewById(R.id.cancel_reason_recyclerview);
    this.cancelTv = rootView.findViewById(R.id.cancel_tv);
    this.confirmTv = rootView.findViewById(R.id.confirm_tv);
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCancelReasonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCancelReasonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag given to the inflater is always false, so attaching happens only through the
    // addView below. That call needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_cancel_reason, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCancelReasonBinding bind(@NonNull View rootView) {
    // A root of any type other than LinearLayout makes this cast throw ClassCastException.
    return new DialogCancelReasonBinding((android.widget.LinearLayout) rootView);
  }
}
