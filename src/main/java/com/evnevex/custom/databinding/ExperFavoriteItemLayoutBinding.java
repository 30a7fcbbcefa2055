/*
 * Wraps the exper_favorite_item_layout tree, a FrameLayout root with a single ImageView. bind
 * casts the root and constructs the holder, which fills the image field with one unchecked
 * findViewById call.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/exper_favorite_item_layout.xml. */
public final class ExperFavoriteItemLayoutBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final android.widget.ImageView imageView;

  private ExperFavoriteItemLayoutBinding(@NonNull android.widget.FrameLayout rootView) {
    this.rootView = rootView;
    // No null check: if image_view is absent from the inflated tree, imageView stays null.
    this.imageView = rootView.findViewById(R.id.image_view);
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExperFavoriteItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExperFavoriteItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.exper_favorite_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExperFavoriteItemLayoutBinding bind(@NonNull View rootView) {
    // A root that is not a FrameLayout fails here with ClassCastException, before any lookup runs.
    return new ExperFavoriteItemLayoutBinding((android.widget.FrameLayout) rootView);
  }
}
