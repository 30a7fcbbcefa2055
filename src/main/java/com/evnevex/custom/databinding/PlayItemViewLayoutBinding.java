/*
 * Wraps a FrameLayout-rooted layout whose one bound child, content, is a PoaRecommendItemView.
 * inflate builds the tree, and bind casts the root and has the constructor resolve content once,
 * so callers reach the item view through the binding instead of searching for it.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/play_item_view_layout.xml. */
public final class PlayItemViewLayoutBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final com.evnevex.custom.business.poa.widget.PoaRecommendItemView content;

  /**
   * findViewById checks the root itself and then its descendants, so content is the first view in
   * the tree carrying that id.
   */
  private PlayItemViewLayoutBinding(@NonNull android.widget.FrameLayout rootView) {
    this.rootView = rootView;
    this.content = rootView.findViewById(R.id.content);
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayItemViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayItemViewLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout parameters. attachToParent must be
    // false when parent is null.
    View root = inflater.inflate(R.layout.play_item_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayItemViewLayoutBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException for any root other than a FrameLayout.
    return new PlayItemViewLayoutBinding((android.widget.FrameLayout) rootView);
  }
}
