/*
 * Wraps the h_main_compose_im layout: a root FrameLayout, also exposed as hMainComposeImParent,
 * and the FragmentContainerView inside it that hosts a fragment. bind casts the root, then looks
 * up the container and throws if it is absent.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnevex.custom.R;

public final class HMainComposeImBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout hMainComposeImParent;

  @NonNull
  public final FragmentContainerView hMainComposeImView;

  private HMainComposeImBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout hMainComposeImParent,
      @NonNull FragmentContainerView hMainComposeImView) {
    this.rootView = rootView;
    this.hMainComposeImParent = hMainComposeImParent;
    this.hMainComposeImView = hMainComposeImView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HMainComposeImBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HMainComposeImBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, so parent only shapes layout params. When attachToParent is true, the
    // addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.h_main_compose_im, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HMainComposeImBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // The cast runs before the lookup, so a root that is not a FrameLayout throws
      // ClassCastException even when the container is present.
      FrameLayout hMainComposeImParent = (FrameLayout) rootView;

      id = R.id.h_main_compose_im_view;
      // findChildViewById searches the root's descendants, not the root itself, so the container
      // must sit inside the frame.
      FragmentContainerView hMainComposeImView = ViewBindings.findChildViewById(rootView, id);
      if (hMainComposeImView == null) {
        break missingId;
      }

      return new HMainComposeImBinding((FrameLayout) rootView, hMainComposeImParent,
          hMainComposeImView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
