/*
 * Binds the exper_toolbar_title_layout tree, whose root is a LinearLayout, and exposes one
 * ImageView and two TextViews from it. inflate creates the tree, optionally adds it to a parent,
 * and then calls bind. bind casts the root and constructs the binding, which looks up all three
 * children once.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/exper_toolbar_title_layout.xml. */
public final class ExperToolbarTitleLayoutBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.ImageView imageView12;

  @NonNull
  public final android.widget.TextView textView100;

  @NonNull
  public final android.widget.TextView textView101;

  /**
   * The lookups run over the root's whole subtree at construction time, and the fields keep those
   * references for the life of the binding.
   */
  private ExperToolbarTitleLayoutBinding(@NonNull android.widget.LinearLayout rootView) {
    this.rootView = rootView;
    this.imageView12 = rootView.findViewById(R.id.image_view12);
    this.textView100 = rootView.findViewById(R.id.text_view100);
    this.textView101 = rootView.findViewById(R.id.text_view101);
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExperToolbarTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExperToolbarTitleLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attach set to false yields the root view itself, with layout params taken
    // from parent. Attaching happens afterwards only when asked, and that requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.exper_toolbar_title_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExperToolbarTitleLayoutBinding bind(@NonNull View rootView) {
    // The cast throws a ClassCastException when rootView is not a LinearLayout, for example a view
    // inflated from a different layout.
    return new ExperToolbarTitleLayoutBinding((android.widget.LinearLayout) rootView);
  }
}
