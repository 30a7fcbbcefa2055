/*
 * Binds the withdraw_start layout, exposing its FrameLayout root both as rootView and as
 * withdrawStartLoading. The CCList with the list id is the one required child, and if it is
 * missing, bind throws NullPointerException with that id's resource name.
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

/** Holds the views of withdraw_start.xml that have an id (written as the build tools generate it). */
public final class WithdrawStartBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  /**
   * This refers to the root itself, not a child, so hiding it hides the whole layout, list
   * included.
   */
  @NonNull
  public final android.widget.FrameLayout withdrawStartLoading;

  @NonNull
  public final com.garravex.mobile.widget.list.CCList withdrawStartList;

  private WithdrawStartBinding(@NonNull android.widget.FrameLayout rootView, @NonNull android.widget.FrameLayout withdrawStartLoading, @NonNull com.garravex.mobile.widget.list.CCList withdrawStartList) {
    this.rootView = rootView;
    this.withdrawStartLoading = withdrawStartLoading;
    this.withdrawStartList = withdrawStartList;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WithdrawStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WithdrawStartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.withdraw_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WithdrawStartBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken from the root before id is set, so this step can never be the view reported as
      // missing.
      android.widget.FrameLayout withdrawStartLoading = (android.widget.FrameLayout) rootView;
      id = R.id.withdraw_start_list;
      // Returns null rather than throwing when nothing under the root has this id, which sends
      // control to the error path.
      com.garravex.mobile.widget.list.CCList withdrawStartList = ViewBindings.findChildViewById(rootView, id);
      if (withdrawStartList == null) {
        break missingId;
      }
      // The root is cast a second time for the constructor, and both casts yield the same object.
      return new WithdrawStartBinding((android.widget.FrameLayout) rootView, withdrawStartLoading, withdrawStartList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
