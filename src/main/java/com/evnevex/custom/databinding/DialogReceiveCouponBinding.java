/*
 * Connects the dialog_receive_coupon layout to an ImageView, a RecyclerView and a FrameLayout
 * under a LinearLayout root. inflate creates the tree and calls bind, which finds each view
 * beneath the root in turn. The binding exists only when all three views are present; otherwise
 * bind throws with the resource name of the first missing id.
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

/** Holds the views of dialog_receive_coupon.xml that have an id (written as the build tools generate it). */
public final class DialogReceiveCouponBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.ImageView closeView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView dialogReceiveCouponRecyclerview;

  @NonNull
  public final android.widget.FrameLayout loadingLayout;

  /**
   * Stores views that bind has already checked. The private constructor keeps bind as the single
   * entry point.
   */
  private DialogReceiveCouponBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageView closeView, @NonNull androidx.recyclerview.widget.RecyclerView dialogReceiveCouponRecyclerview, @NonNull android.widget.FrameLayout loadingLayout) {
    this.rootView = rootView;
    this.closeView = closeView;
    this.dialogReceiveCouponRecyclerview = dialogReceiveCouponRecyclerview;
    this.loadingLayout = loadingLayout;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReceiveCouponBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReceiveCouponBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, which keeps the returned view the layout root whatever
    // parent is given.
    View root = inflater.inflate(R.layout.dialog_receive_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReceiveCouponBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checks run close_view, then dialog_receive_coupon_recyclerview, then loading_layout. id
      // changes before each lookup, so a break leaves it on the failing one.
      id = R.id.close_view;
      // findChildViewById searches the views beneath rootView, not rootView itself, and returns
      // null when none matches.
      android.widget.ImageView closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }
      id = R.id.dialog_receive_coupon_recyclerview;
      androidx.recyclerview.widget.RecyclerView dialogReceiveCouponRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (dialogReceiveCouponRecyclerview == null) {
        break missingId;
      }
      id = R.id.loading_layout;
      android.widget.FrameLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }
      return new DialogReceiveCouponBinding((android.widget.LinearLayout) rootView, closeView, dialogReceiveCouponRecyclerview, loadingLayout);
    }
    // Turns the numeric id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
