/*
 * Wraps the exper_list_title_layout tree, a LinearLayout root with one TextView. It is built
 * through bind, which casts the root and lets the constructor fetch the text view by id.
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

/** Holds the views of layout/exper_list_title_layout.xml. */
public final class ExperListTitleLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textView102;

  private ExperListTitleLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    // Unchecked lookup: a missing text_view102 leaves the field null.
    this.textView102 = rootView.findViewById(R.id.text_view102);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExperListTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExperListTitleLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is forced off in the inflater so the returned view is the layout root that bind
    // expects to cast.
    View root = inflater.inflate(R.layout.exper_list_title_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExperListTitleLayoutBinding bind(@NonNull View rootView) {
    return new ExperListTitleLayoutBinding((LinearLayout) rootView);
  }
}
