/*
 * Wraps the h_main_compose_discover layout, whose root FrameLayout is the only view exposed, both
 * as getRoot and as hMainComposeDiscoverParent. bind does no child lookups, only a null check and
 * a cast.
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

public final class HMainComposeDiscoverBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout hMainComposeDiscoverParent;

  private HMainComposeDiscoverBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout hMainComposeDiscoverParent) {
    this.rootView = rootView;
    this.hMainComposeDiscoverParent = hMainComposeDiscoverParent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HMainComposeDiscoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HMainComposeDiscoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.h_main_compose_discover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HMainComposeDiscoverBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not checked at run time and casting null succeeds, so this check
    // is what stops a holder being built with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a FrameLayout.
    FrameLayout hMainComposeDiscoverParent = (FrameLayout) rootView;

    return new HMainComposeDiscoverBinding((FrameLayout) rootView, hMainComposeDiscoverParent);
  }
}
