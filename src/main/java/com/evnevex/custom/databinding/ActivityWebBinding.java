/*
 * Exposes the six views of the inflated activity_web layout as final fields. bind finds them in a
 * fixed order with nested null checks, and the binding is built only when all six are present. Any
 * miss falls through to a single NullPointerException naming the id that was not found. The
 * inflate overloads build the tree and pass it to bind.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnevex.custom.R;

/**
 * Holds the views of activity_web: the title bar (back, title, IM entry, share) and the page's
 * container.
 */
public final class ActivityWebBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout imLayout;

  @NonNull
  public final TextView goIm;

  @NonNull
  public final TextView shareUrl;

  /**
   * Only the reference is held; this class adds nothing to the container.
   */
  @NonNull
  public final FrameLayout webParent;

  /**
   * Called only from the innermost branch of bind, so every argument has already been checked for
   * null.
   */
  private ActivityWebBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull TextView title, @NonNull LinearLayout imLayout, @NonNull TextView goIm,
      @NonNull TextView shareUrl, @NonNull FrameLayout webParent) {
    this.rootView = rootView;
    this.back = back;
    this.title = title;
    this.imLayout = imLayout;
    this.goIm = goIm;
    this.shareUrl = shareUrl;
    this.webParent = webParent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies layout params, and attaching happens by addView only when attachToParent
   * is true. That case needs a non-null parent, or addView throws a NullPointerException.
   */
  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when a check fails and control drops to the throw, it holds
    // the id that was not found. For example, if back, title and im_layout are found but go_im is
    // not, id is R.id.go_im.
    int id = R.id.back;
    ImageView back = ViewBindings.findChildViewById(rootView, id);
    if (back != null) {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title != null) {
        id = R.id.im_layout;
        LinearLayout imLayout = ViewBindings.findChildViewById(rootView, id);
        if (imLayout != null) {
          id = R.id.go_im;
          TextView goIm = ViewBindings.findChildViewById(rootView, id);
          if (goIm != null) {
            id = R.id.share_url;
            TextView shareUrl = ViewBindings.findChildViewById(rootView, id);
            if (shareUrl != null) {
              id = R.id.web_parent;
              FrameLayout webParent = ViewBindings.findChildViewById(rootView, id);
              if (webParent != null) {
                // Reached only when all six lookups returned views; the cast throws a
                // ClassCastException if the root is not a LinearLayout.
                return new ActivityWebBinding((LinearLayout) rootView, back, title, imLayout, goIm,
                    shareUrl, webParent);
              }
            }
          }
        }
      }
    }
    // Converts the failed id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
