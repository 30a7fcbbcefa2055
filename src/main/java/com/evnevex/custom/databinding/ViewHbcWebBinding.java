/*
 * Gives typed access to the view_hbc_web layout, whose root is the only bound view. The inflate
 * overloads inflate the layout, attach it when asked, and pass the root to bind. bind builds the
 * binding without looking up any children.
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

public final class ViewHbcWebBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout hbcWebviewContainerLayout;

  private ViewHbcWebBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout hbcWebviewContainerLayout) {
    this.rootView = rootView;
    this.hbcWebviewContainerLayout = hbcWebviewContainerLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHbcWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHbcWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_hbc_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHbcWebBinding bind(@NonNull View rootView) {
    // There is no per-child lookup to fail here, so this explicit null check is the only error
    // path before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // hbcWebviewContainerLayout and rootView end up as the same object. A root of any type other
    // than FrameLayout fails here with ClassCastException.
    FrameLayout hbcWebviewContainerLayout = (FrameLayout) rootView;

    return new ViewHbcWebBinding((FrameLayout) rootView, hbcWebviewContainerLayout);
  }
}
