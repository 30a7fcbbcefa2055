/*
 * Binds the video player screen. inflate builds activity_aliyun_vod_player and passes its root to
 * bind. bind finds the player view and the toolbar under that root and returns a binding holding
 * both, or throws naming the first id it could not find. The root is cast to FrameLayout, so the
 * layout's top element must be one.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evnevex.custom.R;

/** Holds the views of activity_aliyun_vod_player.xml that have an id (written as the build tools generate it). */
public final class ActivityAliyunVodPlayerBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final com.garravex.aliyun.widget.CCPlayerView videoView;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  /**
   * Private, so the only way in is bind, which passes views it has already found.
   */
  private ActivityAliyunVodPlayerBinding(@NonNull android.widget.FrameLayout rootView, @NonNull com.garravex.aliyun.widget.CCPlayerView videoView, @NonNull androidx.appcompat.widget.Toolbar toolbar) {
    this.rootView = rootView;
    this.videoView = videoView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAliyunVodPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAliyunVodPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; the root is added by hand afterwards. This way bind
    // always receives the layout's own root, not the parent.
    View root = inflater.inflate(R.layout.activity_aliyun_vod_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAliyunVodPlayerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before it searches, so a break leaves id naming the view that was just
    // missed, and later lookups never run.
    missingId: {
      id = R.id.video_view;
      // The view under video_view must be a CCPlayerView; any other class fails with
      // ClassCastException when bind assigns it.
      com.garravex.aliyun.widget.CCPlayerView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }
      id = R.id.toolbar;
      androidx.appcompat.widget.Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      return new ActivityAliyunVodPlayerBinding((android.widget.FrameLayout) rootView, videoView, toolbar);
    }
    // getResourceName turns the int id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
