/*
 * Holds typed references to the close image and the title, content and confirm texts of the
 * dialog_single layout, whose root is a RelativeLayout. The inflate overloads create the tree and
 * pass it to bind. bind resolves the four views one after another and builds the holder only when
 * none is missing; otherwise it throws, naming the absent id.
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

/** Holds the views of dialog_single.xml that have an id (written as the build tools generate it). */
public final class DialogSingleBinding implements ViewBinding {
  @NonNull
  private final android.widget.RelativeLayout rootView;

  @NonNull
  public final android.widget.ImageView dialogSinlgeClose;

  @NonNull
  public final android.widget.TextView dialogSinlgeTitleTv;

  @NonNull
  public final android.widget.TextView dialogSinlgeContentTv;

  @NonNull
  public final android.widget.TextView dialogSinlgeConfirmTv;

  private DialogSingleBinding(@NonNull android.widget.RelativeLayout rootView, @NonNull android.widget.ImageView dialogSinlgeClose, @NonNull android.widget.TextView dialogSinlgeTitleTv, @NonNull android.widget.TextView dialogSinlgeContentTv, @NonNull android.widget.TextView dialogSinlgeConfirmTv) {
    this.rootView = rootView;
    this.dialogSinlgeClose = dialogSinlgeClose;
    this.dialogSinlgeTitleTv = dialogSinlgeTitleTv;
    this.dialogSinlgeContentTv = dialogSinlgeContentTv;
    this.dialogSinlgeConfirmTv = dialogSinlgeConfirmTv;
  }

  @Override
  @NonNull
  public android.widget.RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSingleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so the call returns the layout's own root
    // rather than the parent. The parent only supplies layout params, and addView attaches the
    // root when asked.
    View root = inflater.inflate(R.layout.dialog_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSingleBinding bind(@NonNull View rootView) {
    // Tracks the id being checked, so the error below can report exactly which view was not found.
    int id;
    // A four-step chain of lookups. For example, with dialog_sinlge_content_tv absent, the close
    // and title views are found, the third lookup returns null, and the break skips both the
    // confirm lookup and the constructor call.
    missingId: {
      id = R.id.dialog_sinlge_close;
      android.widget.ImageView dialogSinlgeClose = ViewBindings.findChildViewById(rootView, id);
      if (dialogSinlgeClose == null) {
        break missingId;
      }
      id = R.id.dialog_sinlge_title_tv;
      android.widget.TextView dialogSinlgeTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogSinlgeTitleTv == null) {
        break missingId;
      }
      id = R.id.dialog_sinlge_content_tv;
      android.widget.TextView dialogSinlgeContentTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogSinlgeContentTv == null) {
        break missingId;
      }
      id = R.id.dialog_sinlge_confirm_tv;
      android.widget.TextView dialogSinlgeConfirmTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogSinlgeConfirmTv == null) {
        break missingId;
      }
      return new DialogSingleBinding((android.widget.RelativeLayout) rootView, dialogSinlgeClose, dialogSinlgeTitleTv, dialogSinlgeContentTv, dialogSinlgeConfirmTv);
    }
    // Reached only after a break. getResourceName turns the int id into its full resource name for
    // the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
