/*
 * Connects the dialog_logout layout to an EditText and two Buttons below a LinearLayout root.
 * inflate creates the tree and calls bind. bind checks each id in turn and throws a
 * NullPointerException naming the first missing one, so a returned binding always holds all three
 * views.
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

/** Holds the views of dialog_logout.xml that have an id (written as the build tools generate it). */
public final class DialogLogoutBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.EditText logoutDialogEdit;

  @NonNull
  public final android.widget.Button logoutDialogCancel;

  @NonNull
  public final android.widget.Button logoutDialogOut;

  /**
   * The fields are final and assigned once here, so the binding always refers to the views it was
   * built with.
   */
  private DialogLogoutBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.EditText logoutDialogEdit, @NonNull android.widget.Button logoutDialogCancel, @NonNull android.widget.Button logoutDialogOut) {
    this.rootView = rootView;
    this.logoutDialogEdit = logoutDialogEdit;
    this.logoutDialogCancel = logoutDialogCancel;
    this.logoutDialogOut = logoutDialogOut;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLogoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflater gives the root no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLogoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_logout, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLogoutBinding bind(@NonNull View rootView) {
    int id;
    // The order of lookups decides which id is reported: logout_dialog_edit first, then
    // logout_dialog_cancel, then logout_dialog_out.
    missingId: {
      id = R.id.logout_dialog_edit;
      android.widget.EditText logoutDialogEdit = ViewBindings.findChildViewById(rootView, id);
      if (logoutDialogEdit == null) {
        break missingId;
      }
      id = R.id.logout_dialog_cancel;
      android.widget.Button logoutDialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (logoutDialogCancel == null) {
        break missingId;
      }
      id = R.id.logout_dialog_out;
      android.widget.Button logoutDialogOut = ViewBindings.findChildViewById(rootView, id);
      if (logoutDialogOut == null) {
        break missingId;
      }
      return new DialogLogoutBinding((android.widget.LinearLayout) rootView, logoutDialogEdit, logoutDialogCancel, logoutDialogOut);
    }
    // getResourceName gives the full name of the id, which the exception message appends.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
