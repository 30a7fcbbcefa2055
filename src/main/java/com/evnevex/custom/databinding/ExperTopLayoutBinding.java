/*
 * Binds the exper_top_layout tree, whose root is a FrameLayout, and exposes nine views from it: a
 * CCPlayerView, two LinearLayouts, two ImageViews and four TextViews. The inflate overloads create
 * the tree and defer to bind. bind casts the root to FrameLayout and runs the private constructor,
 * which resolves every field once. getRoot returns that same FrameLayout, so callers can attach it
 * wherever they need.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/exper_top_layout.xml. */
public final class ExperTopLayoutBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final com.garravex.aliyun.widget.CCPlayerView experInfoPlayerview;

  @NonNull
  public final android.widget.LinearLayout experTopInfoLayout;

  @NonNull
  public final android.widget.LinearLayout avatarLayout;

  @NonNull
  public final android.widget.ImageView avatarImageView;

  @NonNull
  public final android.widget.ImageView imageView52;

  @NonNull
  public final android.widget.TextView textView86;

  @NonNull
  public final android.widget.TextView textView87;

  @NonNull
  public final android.widget.TextView textView85;

  @NonNull
  public final android.widget.TextView textView84;

  /**
   * All nine findViewById calls search the FrameLayout and its descendants only once, here. Views
   * that are swapped into the tree later are not picked up by these fields.
   */
  private ExperTopLayoutBinding(@NonNull android.widget.FrameLayout rootView) {
    this.rootView = rootView;
    this.experInfoPlayerview = rootView.findViewById(R.id.exper_info_playerview);
    this.experTopInfoLayout = rootView.findViewById(R.id.exper_top_info_layout);
    this.avatarLayout = rootView.findViewById(R.id.avatar_layout);
    this.avatarImageView = rootView.findViewById(R.id.avatar_image_view);
    this.imageView52 = rootView.findViewById(R.id.image_view52);
    this.textView86 = rootView.findViewById(R.id.text_view86);
    this.textView87 = rootView.findViewById(R.id.text_view87);
    this.textView85 = rootView.findViewById(R.id.text_view85);
    this.textView84 = rootView.findViewById(R.id.text_view84);
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExperTopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExperTopLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent makes the inflater generate layout params that fit that container. Passing
    // false makes it return the inflated root instead of parent, so bind receives the FrameLayout
    // itself. Attaching is then explicit, and it requires a non-null parent.
    View root = inflater.inflate(R.layout.exper_top_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExperTopLayoutBinding bind(@NonNull View rootView) {
    // A root that is not a FrameLayout makes this cast throw a ClassCastException before any
    // lookup runs.
    return new ExperTopLayoutBinding((android.widget.FrameLayout) rootView);
  }
}
