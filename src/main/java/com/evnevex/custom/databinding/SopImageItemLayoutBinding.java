/*
 * Wraps the sop_image_item_layout tree, a FrameLayout holding an ImageView and a ProgressBar, and
 * exposes both children as fields. inflate creates the tree and passes it to bind, which casts the
 * root and lets the constructor find each child by id.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/sop_image_item_layout.xml. */
public final class SopImageItemLayoutBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final android.widget.ImageView image;

  @NonNull
  public final android.widget.ProgressBar progressBar3;

  private SopImageItemLayoutBinding(@NonNull android.widget.FrameLayout rootView) {
    this.rootView = rootView;
    this.image = rootView.findViewById(R.id.image);
    this.progressBar3 = rootView.findViewById(R.id.progress_bar3);
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SopImageItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SopImageItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns this item's own FrameLayout, which bind needs
    // to cast. The tree is attached afterwards through addView, and only when asked.
    View root = inflater.inflate(R.layout.sop_image_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SopImageItemLayoutBinding bind(@NonNull View rootView) {
    return new SopImageItemLayoutBinding((android.widget.FrameLayout) rootView);
  }
}
