/*
 * Binds the withdraw_partin layout, whose FrameLayout root also serves as the loading view and
 * must contain a CCList with the list id. bind checks only the list and throws
 * NullPointerException naming withdraw_partin_list when it is absent.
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

/** Holds the views of withdraw_partin.xml that have an id (written as the build tools generate it). */
public final class WithdrawPartinBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  /**
   * This is the same object as rootView, because bind passes the root for both.
   */
  @NonNull
  public final android.widget.FrameLayout withdrawPartinLoading;

  @NonNull
  public final com.garravex.mobile.widget.list.CCList withdrawPartinList;

  private WithdrawPartinBinding(@NonNull android.widget.FrameLayout rootView, @NonNull android.widget.FrameLayout withdrawPartinLoading, @NonNull com.garravex.mobile.widget.list.CCList withdrawPartinList) {
    this.rootView = rootView;
    this.withdrawPartinLoading = withdrawPartinLoading;
    this.withdrawPartinList = withdrawPartinList;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WithdrawPartinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WithdrawPartinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.withdraw_partin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WithdrawPartinBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // No lookup happens here, so this cast never sets id, and a root that is not a FrameLayout
      // fails with ClassCastException before any id is tried.
      android.widget.FrameLayout withdrawPartinLoading = (android.widget.FrameLayout) rootView;
      id = R.id.withdraw_partin_list;
      // findChildViewById is generic over its result, so a view with this id but a different type
      // fails with ClassCastException at this assignment.
      com.garravex.mobile.widget.list.CCList withdrawPartinList = ViewBindings.findChildViewById(rootView, id);
      if (withdrawPartinList == null) {
        break missingId;
      }
      return new WithdrawPartinBinding((android.widget.FrameLayout) rootView, withdrawPartinLoading, withdrawPartinList);
    }
    // Reached only when the list lookup returns null, so id still holds R.id.withdraw_partin_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
