/*
 * Binds the small banner item layout: a FrameLayout root with a banner image and an overlay image,
 * two text views and one more image. bind looks the five children up in a fixed order and throws
 * at the first one absent, so it never returns a partial binding. The root is stored twice, once
 * privately for getRoot and once as the public rootView field.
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

/** Holds the views of home_small_banner_item_layout.xml that have an id (written as the build tools generate it). */
public final class HomeSmallBannerItemLayoutBinding implements ViewBinding {
  /**
   * Backing field for getRoot; the trailing underscore keeps it apart from the public rootView
   * field, which names the same view.
   */
  @NonNull
  private final android.widget.FrameLayout rootView_;

  /**
   * Public handle on the root FrameLayout. bind passes the same object for this field and for
   * rootView_, so both always point to one view.
   */
  @NonNull
  public final android.widget.FrameLayout rootView;

  @NonNull
  public final android.widget.ImageView bannerImage;

  @NonNull
  public final android.widget.ImageView overImage;

  @NonNull
  public final android.widget.TextView textView80;

  @NonNull
  public final android.widget.TextView textView81;

  @NonNull
  public final android.widget.ImageView imageView42;

  private HomeSmallBannerItemLayoutBinding(@NonNull android.widget.FrameLayout rootView_, @NonNull android.widget.FrameLayout rootView, @NonNull android.widget.ImageView bannerImage, @NonNull android.widget.ImageView overImage, @NonNull android.widget.TextView textView80, @NonNull android.widget.TextView textView81, @NonNull android.widget.ImageView imageView42) {
    this.rootView_ = rootView_;
    this.rootView = rootView;
    this.bannerImage = bannerImage;
    this.overImage = overImage;
    this.textView80 = textView80;
    this.textView81 = textView81;
    this.imageView42 = imageView42;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static HomeSmallBannerItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeSmallBannerItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_small_banner_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeSmallBannerItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order decides which id is reported. If over_image and text_view81 are both missing,
      // the search stops at over_image and the message names it, never reaching text_view81.
      id = R.id.banner_image;
      android.widget.ImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }
      id = R.id.over_image;
      android.widget.ImageView overImage = ViewBindings.findChildViewById(rootView, id);
      if (overImage == null) {
        break missingId;
      }
      id = R.id.text_view80;
      android.widget.TextView textView80 = ViewBindings.findChildViewById(rootView, id);
      if (textView80 == null) {
        break missingId;
      }
      id = R.id.text_view81;
      android.widget.TextView textView81 = ViewBindings.findChildViewById(rootView, id);
      if (textView81 == null) {
        break missingId;
      }
      id = R.id.image_view42;
      android.widget.ImageView imageView42 = ViewBindings.findChildViewById(rootView, id);
      if (imageView42 == null) {
        break missingId;
      }
      // The same reference is cast twice, once for each root field. A root that is not a
      // FrameLayout throws ClassCastException here, after all five lookups have passed.
      return new HomeSmallBannerItemLayoutBinding((android.widget.FrameLayout) rootView, (android.widget.FrameLayout) rootView, bannerImage, overImage, textView80, textView81, imageView42);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
