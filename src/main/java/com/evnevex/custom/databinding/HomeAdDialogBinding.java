/*
 * Binds the ad dialog layout, a ConstraintLayout root holding an image and a close button, into
 * one object with typed references. inflate builds the tree and passes it to bind. bind finds both
 * children and only then calls the constructor, so every instance holds non-null views.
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

/** Holds the views of home_ad_dialog.xml that have an id (written as the build tools generate it). */
public final class HomeAdDialogBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final android.widget.ImageView imageView14;

  @NonNull
  public final android.widget.TextView closeButton;

  private HomeAdDialogBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.widget.ImageView imageView14, @NonNull android.widget.TextView closeButton) {
    this.rootView = rootView;
    this.imageView14 = imageView14;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeAdDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeAdDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root layout parameters suited to
    // that parent. Attaching is done separately below, and asking to attach with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.home_ad_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeAdDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so after a break id names the first missing
    // view. For example, if imageView14 is found but close_button is not, the message names
    // close_button and no instance is built.
    missingId: {
      id = R.id.imageView14;
      android.widget.ImageView imageView14 = ViewBindings.findChildViewById(rootView, id);
      if (imageView14 == null) {
        break missingId;
      }
      id = R.id.close_button;
      android.widget.TextView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }
      return new HomeAdDialogBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, imageView14, closeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
