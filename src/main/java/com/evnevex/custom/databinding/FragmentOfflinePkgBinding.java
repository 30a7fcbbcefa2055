/*
 * Holds typed references to the root FrameLayout of the fragment_offline_pkg layout and to the
 * hbc_root_layout FrameLayout inside it. Inflating goes through bind, which looks for the inner
 * frame among the root's descendants and throws if it is absent.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnevex.custom.R;

public final class FragmentOfflinePkgBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout hbcRootLayout;

  private FragmentOfflinePkgBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout hbcRootLayout) {
    this.rootView = rootView;
    this.hbcRootLayout = hbcRootLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOfflinePkgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOfflinePkgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so a given parent only shapes layout params. Attaching is a
    // separate step and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_offline_pkg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOfflinePkgBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.hbc_root_layout;
      FrameLayout hbcRootLayout = ViewBindings.findChildViewById(rootView, id);
      // A missing hbc_root_layout ends the block and leads to the NullPointerException below, so
      // no holder is ever built with a null field.
      if (hbcRootLayout == null) {
        break missingId;
      }

      return new FragmentOfflinePkgBinding((FrameLayout) rootView, hbcRootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
