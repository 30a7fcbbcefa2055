/*
 * Wraps the h_main_compose_roadorder layout, exposing its root FrameLayout both through getRoot
 * and as hMainComposeRoadorderParent. No child views are looked up, so bind only checks for null
 * and casts.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evnevex.custom.R;

public final class HMainComposeRoadorderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout hMainComposeRoadorderParent;

  private HMainComposeRoadorderBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout hMainComposeRoadorderParent) {
    this.rootView = rootView;
    this.hMainComposeRoadorderParent = hMainComposeRoadorderParent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HMainComposeRoadorderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HMainComposeRoadorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.h_main_compose_roadorder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HMainComposeRoadorderBinding bind(@NonNull View rootView) {
    // Needed because @NonNull is not enforced at run time, and a null root would pass the cast
    // below and leave both fields null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The same reference is stored in both fields. A root that is not a FrameLayout throws
    // ClassCastException here.
    FrameLayout hMainComposeRoadorderParent = (FrameLayout) rootView;

    return new HMainComposeRoadorderBinding((FrameLayout) rootView,
        hMainComposeRoadorderParent);
  }
}
