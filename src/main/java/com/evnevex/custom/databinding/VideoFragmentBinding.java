/*
 * Wraps the video_fragment layout, a FrameLayout holding one CCPlayerView, and exposes the player
 * as a field. Both inflate overloads lead to bind, which casts the root and lets the constructor
 * find the player by id.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/video_fragment.xml. */
public final class VideoFragmentBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final com.garravex.aliyun.widget.CCPlayerView fragmentVideoView;

  private VideoFragmentBinding(@NonNull android.widget.FrameLayout rootView) {
    this.rootView = rootView;
    this.fragmentVideoView = rootView.findViewById(R.id.fragment_video_view);
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params. Attaching is left to the addView below,
    // which runs only when attachToParent is true.
    View root = inflater.inflate(R.layout.video_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoFragmentBinding bind(@NonNull View rootView) {
    return new VideoFragmentBinding((android.widget.FrameLayout) rootView);
  }
}
