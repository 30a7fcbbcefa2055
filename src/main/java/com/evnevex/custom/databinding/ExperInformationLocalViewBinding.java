/*
 * Binds the exper_information_local_view layout, a LinearLayout root with one content TextView.
 * bind casts the root, and the constructor finds that text view by id without checking the result.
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

/** Holds the views of layout/exper_information_local_view.xml. */
public final class ExperInformationLocalViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView experInformationLocalContent;

  private ExperInformationLocalViewBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    // Left null if exper_information_local_content is not in the tree; no exception is raised
    // here.
    this.experInformationLocalContent = rootView.findViewById(R.id.exper_information_local_content);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExperInformationLocalViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExperInformationLocalViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the layout root. A true attachToParent
    // needs a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.exper_information_local_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExperInformationLocalViewBinding bind(@NonNull View rootView) {
    return new ExperInformationLocalViewBinding((LinearLayout) rootView);
  }
}
