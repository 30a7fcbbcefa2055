/*
 * Connects the dialog_price_error layout to an ImageView and two TextViews under a LinearLayout
 * root. inflate builds the tree, adds it to a parent when asked, and passes the root to bind. bind
 * looks up the three views by id beneath the root. It stops at the first one it cannot find and
 * throws a NullPointerException naming it; otherwise it builds the binding with all fields
 * non-null.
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

/** Holds the views of dialog_price_error.xml that have an id (written as the build tools generate it). */
public final class DialogPriceErrorBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.ImageView dialogPriceErrorCloseIv;

  @NonNull
  public final android.widget.TextView dialogPriceErrorContentTv;

  @NonNull
  public final android.widget.TextView dialogPriceErrorConfirmTv;

  /**
   * Callers reach this only through bind.
   */
  private DialogPriceErrorBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageView dialogPriceErrorCloseIv, @NonNull android.widget.TextView dialogPriceErrorContentTv, @NonNull android.widget.TextView dialogPriceErrorConfirmTv) {
    this.rootView = rootView;
    this.dialogPriceErrorCloseIv = dialogPriceErrorCloseIv;
    this.dialogPriceErrorContentTv = dialogPriceErrorContentTv;
    this.dialogPriceErrorConfirmTv = dialogPriceErrorConfirmTv;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPriceErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPriceErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_price_error, parent, false);
    if (attachToParent) {
      // addView keeps the layout params the inflater built from parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPriceErrorBinding bind(@NonNull View rootView) {
    int id;
    // Example: if dialog_price_error_content_tv is absent, the close view is found and id becomes
    // R.id.dialog_price_error_content_tv. The null check then breaks out, the exception names that
    // id, and the confirm view is not searched.
    missingId: {
      id = R.id.dialog_price_error_close_iv;
      android.widget.ImageView dialogPriceErrorCloseIv = ViewBindings.findChildViewById(rootView, id);
      if (dialogPriceErrorCloseIv == null) {
        break missingId;
      }
      id = R.id.dialog_price_error_content_tv;
      android.widget.TextView dialogPriceErrorContentTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogPriceErrorContentTv == null) {
        break missingId;
      }
      id = R.id.dialog_price_error_confirm_tv;
      android.widget.TextView dialogPriceErrorConfirmTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogPriceErrorConfirmTv == null) {
        break missingId;
      }
      // Reached only when all three lookups succeeded.
      return new DialogPriceErrorBinding((android.widget.LinearLayout) rootView, dialogPriceErrorCloseIv, dialogPriceErrorContentTv, dialogPriceErrorConfirmTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Every missing view produces a NullPointerException, with the id's name in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
