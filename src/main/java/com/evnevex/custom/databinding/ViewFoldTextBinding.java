/*
 * Wraps one inflated copy of the view_fold_text layout. The inflate methods build the view tree
 * and pass it to bind. bind casts the root to LinearLayout, and the private constructor looks up
 * the content text, more text and more icon children once and keeps them in final fields.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/view_fold_text.xml. */
public final class ViewFoldTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView foldContentTv;

  @NonNull
  public final TextView foldMoreTv;

  @NonNull
  public final ImageView foldMoreIv;

  /**
   * Each lookup searches only this root's tree, so the fields always belong to this one copy of
   * the layout.
   */
  private ViewFoldTextBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.foldContentTv = rootView.findViewById(R.id.fold_content_tv);
    this.foldMoreTv = rootView.findViewById(R.id.fold_more_tv);
    this.foldMoreIv = rootView.findViewById(R.id.fold_more_iv);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFoldTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFoldTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater build layout params from it without adding
    // the view; the view is added just below, and only when asked.
    View root = inflater.inflate(R.layout.view_fold_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFoldTextBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException when the given view is not a LinearLayout.
    return new ViewFoldTextBinding((LinearLayout) rootView);
  }
}
