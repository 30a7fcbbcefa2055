/*
 * Wraps the inflated activity_web_info layout and exposes two FrameLayout children, a container
 * and a loading view, as final fields. bind looks them up in order and throws a
 * NullPointerException naming the first missing id. The inflate overloads create the tree and call
 * bind.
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

/** Holds the views of activity_web_info.xml that have an id (written as the build tools generate it). */
public final class ActivityWebInfoBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  /**
   * Found by searching the root's descendants; bind fails if it is missing.
   */
  @NonNull
  public final android.widget.FrameLayout webInfoContainer;

  /**
   * Looked up after webInfoContainer, so if both are missing the error names web_info_container.
   */
  @NonNull
  public final android.widget.FrameLayout webInfoLoading;

  private ActivityWebInfoBinding(@NonNull android.widget.FrameLayout rootView, @NonNull android.widget.FrameLayout webInfoContainer, @NonNull android.widget.FrameLayout webInfoLoading) {
    this.rootView = rootView;
    this.webInfoContainer = webInfoContainer;
    this.webInfoLoading = webInfoLoading;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Uses parent only for layout params unless attachToParent is true, in which case parent must be
   * non-null.
   */
  @NonNull
  public static ActivityWebInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_web_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebInfoBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so the message after a break names the right view.
    int id;
    missingId: {
      id = R.id.web_info_container;
      android.widget.FrameLayout webInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (webInfoContainer == null) {
        break missingId;
      }
      id = R.id.web_info_loading;
      android.widget.FrameLayout webInfoLoading = ViewBindings.findChildViewById(rootView, id);
      if (webInfoLoading == null) {
        break missingId;
      }
      // The root must be a FrameLayout, or the cast throws a ClassCastException.
      return new ActivityWebInfoBinding((android.widget.FrameLayout) rootView, webInfoContainer, webInfoLoading);
    }
    // Builds the message from the full resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
