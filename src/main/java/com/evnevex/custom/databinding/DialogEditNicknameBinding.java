/*
 * Connects the dialog_edit_nickname layout to an EditText and a TextView besides the root. inflate
 * creates the tree and delegates to bind. bind requires both views to exist beneath the root and
 * otherwise throws a NullPointerException naming the missing id.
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

/** Holds the views of dialog_edit_nickname.xml that have an id (written as the build tools generate it). */
public final class DialogEditNicknameBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.EditText dialogEditNicknameEt;

  @NonNull
  public final android.widget.TextView confirmView;

  /**
   * Only bind calls this, after both lookups have returned non-null views.
   */
  private DialogEditNicknameBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.EditText dialogEditNicknameEt, @NonNull android.widget.TextView confirmView) {
    this.rootView = rootView;
    this.dialogEditNicknameEt = dialogEditNicknameEt;
    this.confirmView = confirmView;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditNicknameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditNicknameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true. The parent is added to by hand
    // below, so bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.dialog_edit_nickname, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditNicknameBinding bind(@NonNull View rootView) {
    int id;
    // If dialog_edit_nickname_et is missing, the block is left at once and confirm_view is never
    // looked up. id keeps the nickname field's id for the message.
    missingId: {
      id = R.id.dialog_edit_nickname_et;
      android.widget.EditText dialogEditNicknameEt = ViewBindings.findChildViewById(rootView, id);
      if (dialogEditNicknameEt == null) {
        break missingId;
      }
      id = R.id.confirm_view;
      android.widget.TextView confirmView = ViewBindings.findChildViewById(rootView, id);
      if (confirmView == null) {
        break missingId;
      }
      return new DialogEditNicknameBinding((android.widget.LinearLayout) rootView, dialogEditNicknameEt, confirmView);
    }
    // Resolves the numeric id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
