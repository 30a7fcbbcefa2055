/*
 * Wraps the exper_tips_layout tree and exposes only its LinearLayout root, because no child view
 * is bound here. The inflate overloads build the tree and hand it to bind, which casts it and
 * stores it for getRoot.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/exper_tips_layout.xml. */
public final class ExperTipsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ExperTipsLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExperTipsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExperTipsLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The false argument keeps the layout root as the
    // returned view, and a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.exper_tips_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExperTipsLayoutBinding bind(@NonNull View rootView) {
    return new ExperTipsLayoutBinding((LinearLayout) rootView);
  }
}
