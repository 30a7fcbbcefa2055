/*
 * Binds the progress bar and step text of the z_version_update_layout layout, under a
 * RelativeLayout root, to typed fields. Inflation passes the root to bind, which looks up both
 * children by id in order. The binding is built only when both exist; otherwise bind throws
 * NullPointerException naming the first id not found.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnevex.custom.R;

public final class ZVersionUpdateLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar versionUpdateProgress;

  @NonNull
  public final TextView versionUpdateStep;

  private ZVersionUpdateLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar versionUpdateProgress, @NonNull TextView versionUpdateStep) {
    this.rootView = rootView;
    this.versionUpdateProgress = versionUpdateProgress;
    this.versionUpdateStep = versionUpdateStep;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZVersionUpdateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZVersionUpdateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so the root is added at most once. The parent only
    // shapes the root's layout params.
    View root = inflater.inflate(R.layout.z_version_update_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZVersionUpdateLayoutBinding bind(@NonNull View rootView) {
    int id;
    // If the progress bar is found but the step text is not, id still holds version_update_step
    // when control breaks out, so the message names that view.
    missingId: {
      id = R.id.version_update_progress;
      ProgressBar versionUpdateProgress = ViewBindings.findChildViewById(rootView, id);
      if (versionUpdateProgress == null) {
        break missingId;
      }

      id = R.id.version_update_step;
      TextView versionUpdateStep = ViewBindings.findChildViewById(rootView, id);
      if (versionUpdateStep == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout makes this cast throw ClassCastException.
      return new ZVersionUpdateLayoutBinding((RelativeLayout) rootView, versionUpdateProgress,
          versionUpdateStep);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
