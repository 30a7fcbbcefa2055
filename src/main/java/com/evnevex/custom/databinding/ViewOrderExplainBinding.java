/*
 * Gives direct access to the explanation layout, whose LinearLayout root holds a title text view
 * and two content text views. Callers either inflate it or bind an existing tree. Either way, bind
 * casts the root and the constructor fetches the three children once.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/view_order_explain.xml. */
public final class ViewOrderExplainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView confirmExplainCancelTitleTv;

  @NonNull
  public final TextView confirmExplainCancelContentTv;

  @NonNull
  public final TextView confirmExplainCancelContentTv2;

  private ViewOrderExplainBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.confirmExplainCancelTitleTv = rootView.findViewById(R.id.confirm_explain_cancel_title_tv);
    this.confirmExplainCancelContentTv = rootView.findViewById(R.id.confirm_explain_cancel_content_tv);
    // The second content view has its own id, so it is a separate view from the first and can hold
    // different text.
    this.confirmExplainCancelContentTv2 = rootView.findViewById(R.id.confirm_explain_cancel_content_tv2);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOrderExplainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOrderExplainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_order_explain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOrderExplainBinding bind(@NonNull View rootView) {
    // The root must be a LinearLayout. bind does not inflate anything, so the view passed in must
    // already contain these three ids.
    return new ViewOrderExplainBinding((LinearLayout) rootView);
  }
}
