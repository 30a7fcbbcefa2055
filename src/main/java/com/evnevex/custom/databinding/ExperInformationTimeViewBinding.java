/*
 * Binds the exper_information_time_view layout, whose LinearLayout root holds one content
 * TextView. inflate hands the new tree to bind, which casts the root and builds the holder with a
 * single unchecked lookup.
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

/** Holds the views of layout/exper_information_time_view.xml. */
public final class ExperInformationTimeViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView experInformationTimeContent;

  private ExperInformationTimeViewBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    // If the layout lacks exper_information_time_content, this field is null rather than raising
    // an error.
    this.experInformationTimeContent = rootView.findViewById(R.id.exper_information_time_content);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExperInformationTimeViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExperInformationTimeViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout params. When attachToParent is true, addView
    // below attaches the root and needs a non-null parent.
    View root = inflater.inflate(R.layout.exper_information_time_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExperInformationTimeViewBinding bind(@NonNull View rootView) {
    return new ExperInformationTimeViewBinding((LinearLayout) rootView);
  }
}
