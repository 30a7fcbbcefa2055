/*
 * Binds a notification dialog layout: an avatar ImageView and title, time and content TextViews
 * under a LinearLayout root. bind resolves the four views in a fixed order and throws as soon as
 * one is missing, so a returned binding has all four set. The inflate overloads inflate
 * notification_dialog, attach it only on request, and then call bind.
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

/** Holds the views of notification_dialog.xml that have an id (written as the build tools generate it). */
public final class NotificationDialogBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.ImageView notificationAvatar;

  @NonNull
  public final android.widget.TextView notificationTitle;

  @NonNull
  public final android.widget.TextView notificationTime;

  @NonNull
  public final android.widget.TextView notificationContent;

  /**
   * Called only from bind, after every argument has been found and null-checked.
   */
  private NotificationDialogBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageView notificationAvatar, @NonNull android.widget.TextView notificationTitle, @NonNull android.widget.TextView notificationTime, @NonNull android.widget.TextView notificationContent) {
    this.rootView = rootView;
    this.notificationAvatar = notificationAvatar;
    this.notificationTitle = notificationTitle;
    this.notificationTime = notificationTime;
    this.notificationContent = notificationContent;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.notification_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationDialogBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so the failure path below knows which view was absent.
    int id;
    // The labelled block is left by break only when a lookup returns null; when the block
    // completes, it returns a binding, so the code after it runs only on failure.
    missingId: {
      id = R.id.notification_avatar;
      android.widget.ImageView notificationAvatar = ViewBindings.findChildViewById(rootView, id);
      if (notificationAvatar == null) {
        break missingId;
      }
      id = R.id.notification_title;
      android.widget.TextView notificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (notificationTitle == null) {
        break missingId;
      }
      id = R.id.notification_time;
      android.widget.TextView notificationTime = ViewBindings.findChildViewById(rootView, id);
      if (notificationTime == null) {
        break missingId;
      }
      id = R.id.notification_content;
      android.widget.TextView notificationContent = ViewBindings.findChildViewById(rootView, id);
      if (notificationContent == null) {
        break missingId;
      }
      return new NotificationDialogBinding((android.widget.LinearLayout) rootView, notificationAvatar, notificationTitle, notificationTime, notificationContent);
    }
    // For example, a layout without notification_time passes the avatar and title checks, breaks
    // with id equal to R.id.notification_time, and the thrown message ends with that id's resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
