/*
 * Holds seven views of the exper_item_view_layout tree under a LinearLayout root: three
 * ImageViews, three TextViews and a FolderTextView. Inflation leads to bind, which casts the root.
 * The constructor then finds every field by id in one pass, without checking for absent views.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/exper_item_view_layout.xml. */
public final class ExperItemViewLayoutBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.ImageView ivAvatar;

  @NonNull
  public final android.widget.ImageView imageView53;

  @NonNull
  public final android.widget.TextView textView95;

  @NonNull
  public final android.widget.TextView textView96;

  @NonNull
  public final android.widget.TextView textView97;

  @NonNull
  public final com.evnevex.custom.core.widget.FolderTextView textView98;

  @NonNull
  public final android.widget.ImageView imageView51;

  /**
   * All seven lookups search from the same root. Any id that is not present leaves its field null,
   * and the remaining lookups still run.
   */
  private ExperItemViewLayoutBinding(@NonNull android.widget.LinearLayout rootView) {
    this.rootView = rootView;
    this.ivAvatar = rootView.findViewById(R.id.iv_avatar);
    this.imageView53 = rootView.findViewById(R.id.image_view53);
    this.textView95 = rootView.findViewById(R.id.text_view95);
    this.textView96 = rootView.findViewById(R.id.text_view96);
    this.textView97 = rootView.findViewById(R.id.text_view97);
    // The assignment casts to FolderTextView, so a view of another class under text_view98 would
    // throw ClassCastException here.
    this.textView98 = rootView.findViewById(R.id.text_view98);
    this.imageView51 = rootView.findViewById(R.id.image_view51);
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExperItemViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExperItemViewLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.exper_item_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExperItemViewLayoutBinding bind(@NonNull View rootView) {
    // A root that is not a LinearLayout fails at this cast.
    return new ExperItemViewLayoutBinding((android.widget.LinearLayout) rootView);
  }
}
