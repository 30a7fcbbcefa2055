/*
 * Connects the dialog_requisition_form layout to its root, an ImageView and a CCList. inflate
 * builds the tree, attaches it when asked, and calls bind, which casts the root. The constructor
 * then fills both fields with findViewById, and an absent id raises no exception.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;
import com.garravex.mobile.widget.list.CCList;

/** Holds the views of layout/dialog_requisition_form.xml. */
public final class DialogRequisitionFormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final CCList requisitionFormRv;

  private DialogRequisitionFormBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.closeButton = rootView.findViewById(R.id.close_button);
    // Assigning the generic findViewById result to CCList casts it, so a view of another type
    // under this id throws ClassCastException.
    this.requisitionFormRv = rootView.findViewById(R.id.requisition_form_rv);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRequisitionFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRequisitionFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the next step attaches the root when requested.
    View root = inflater.inflate(R.layout.dialog_requisition_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRequisitionFormBinding bind(@NonNull View rootView) {
    // Only a root that is not a LinearLayout makes bind fail.
    return new DialogRequisitionFormBinding((LinearLayout) rootView);
  }
}
