/*
 * Binds a RelativeLayout-rooted layout holding a fragment container, a close image and a title
 * text. bind looks up each child in a fixed order and either passes all three to the private
 * constructor or throws NullPointerException naming the first id it could not find. An instance
 * that exists therefore always holds three non-null views.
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

/** Holds the views of activity_larger_image.xml that have an id (written as the build tools generate it). */
public final class ActivityLargerImageBinding implements ViewBinding {
  @NonNull
  private final android.widget.RelativeLayout rootView;

  @NonNull
  public final android.widget.FrameLayout fragmentContainer;

  @NonNull
  public final android.widget.ImageView close;

  @NonNull
  public final android.widget.TextView largerImgTitle;

  /**
   * Only stores the views that bind already found; it does no lookups of its own.
   */
  private ActivityLargerImageBinding(@NonNull android.widget.RelativeLayout rootView, @NonNull android.widget.FrameLayout fragmentContainer, @NonNull android.widget.ImageView close, @NonNull android.widget.TextView largerImgTitle) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.close = close;
    this.largerImgTitle = largerImgTitle;
  }

  @Override
  @NonNull
  public android.widget.RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLargerImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLargerImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_larger_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLargerImageBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id that failed.
    int id;
    // Any failed lookup breaks out of this labeled block, skips the return and falls through to
    // the throw. With close and larger_img_title both absent, the message names close because it
    // is checked first.
    missingId: {
      id = R.id.fragment_container;
      android.widget.FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }
      id = R.id.close;
      android.widget.ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }
      id = R.id.larger_img_title;
      android.widget.TextView largerImgTitle = ViewBindings.findChildViewById(rootView, id);
      if (largerImgTitle == null) {
        break missingId;
      }
      return new ActivityLargerImageBinding((android.widget.RelativeLayout) rootView, fragmentContainer, close, largerImgTitle);
    }
    // getResourceName turns the int id into its full resource name for the message; this path
    // throws rather than returning null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
