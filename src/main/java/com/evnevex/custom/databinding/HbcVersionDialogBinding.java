/*
 * Gives typed access to the hbc_version_dialog layout: a version label, a message text, confirm
 * and cancel text buttons and a top FrameLayout, all under a LinearLayout root. bind looks each
 * one up by id and builds the holder only when all five exist. Otherwise it throws an exception
 * naming the first missing id.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnevex.custom.R;

public final class HbcVersionDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogBtn;

  @NonNull
  public final TextView dialogBtnCancel;

  @NonNull
  public final TextView messageTv;

  /**
   * This is the only container among the children; the rest are TextViews.
   */
  @NonNull
  public final FrameLayout topFL;

  @NonNull
  public final TextView versionCodeTv;

  private HbcVersionDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView dialogBtn,
      @NonNull TextView dialogBtnCancel, @NonNull TextView messageTv,
      @NonNull FrameLayout topFL, @NonNull TextView versionCodeTv) {
    this.rootView = rootView;
    this.dialogBtn = dialogBtn;
    this.dialogBtnCancel = dialogBtnCancel;
    this.messageTv = messageTv;
    this.topFL = topFL;
    this.versionCodeTv = versionCodeTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HbcVersionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HbcVersionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only shapes layout params. An attach requested by
    // attachToParent happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.hbc_version_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HbcVersionDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // HbcDialogLayoutBinding also binds the dialogBtn and dialogBtnCancel ids. Each binding
      // searches only its own tree, so the lookups do not interfere.
      id = R.id.dialogBtn;
      TextView dialogBtn = ViewBindings.findChildViewById(rootView, id);
      if (dialogBtn == null) {
        break missingId;
      }

      id = R.id.dialogBtnCancel;
      TextView dialogBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogBtnCancel == null) {
        break missingId;
      }

      id = R.id.messageTv;
      TextView messageTv = ViewBindings.findChildViewById(rootView, id);
      if (messageTv == null) {
        break missingId;
      }

      id = R.id.topFL;
      FrameLayout topFL = ViewBindings.findChildViewById(rootView, id);
      if (topFL == null) {
        break missingId;
      }

      id = R.id.versionCodeTv;
      TextView versionCodeTv = ViewBindings.findChildViewById(rootView, id);
      if (versionCodeTv == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after all five lookups
      // have succeeded.
      return new HbcVersionDialogBinding((LinearLayout) rootView, dialogBtn, dialogBtnCancel,
          messageTv, topFL, versionCodeTv);
    }
    // id still holds the failing id at this point, and getResourceName turns it into a readable
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
