/*
 * Binds the withdraw_state layout, which needs three children under a FrameLayout root:
 * frameLayout15, an image view and textView79. bind looks them up in that order, stops at the
 * first missing one and throws NullPointerException with that id's resource name, so a returned
 * binding always holds all three.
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

/** Holds the views of withdraw_state.xml that have an id (written as the build tools generate it). */
public final class WithdrawStateBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final android.widget.FrameLayout frameLayout15;

  @NonNull
  public final android.widget.ImageView ivImage;

  @NonNull
  public final android.widget.TextView textView79;

  private WithdrawStateBinding(@NonNull android.widget.FrameLayout rootView, @NonNull android.widget.FrameLayout frameLayout15, @NonNull android.widget.ImageView ivImage, @NonNull android.widget.TextView textView79) {
    this.rootView = rootView;
    this.frameLayout15 = frameLayout15;
    this.ivImage = ivImage;
    this.textView79 = textView79;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WithdrawStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WithdrawStateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.withdraw_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WithdrawStateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.frameLayout15;
      // Tried first, so when several views are missing, the error names this one.
      android.widget.FrameLayout frameLayout15 = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout15 == null) {
        break missingId;
      }
      // id is reassigned before each lookup, and the error path reads the last id set, which is
      // the one that failed.
      id = R.id.iv_image;
      android.widget.ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }
      id = R.id.textView79;
      android.widget.TextView textView79 = ViewBindings.findChildViewById(rootView, id);
      if (textView79 == null) {
        break missingId;
      }
      // Reached only when all three lookups succeed; the root is cast last, so a wrong root type
      // throws ClassCastException only after the children are found.
      return new WithdrawStateBinding((android.widget.FrameLayout) rootView, frameLayout15, ivImage, textView79);
    }
    // Example: with the image present but textView79 absent, the message is the fixed prefix
    // followed by textView79's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
