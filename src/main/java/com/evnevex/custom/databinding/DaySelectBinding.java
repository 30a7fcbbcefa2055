/*
 * Binds the day_select layout: a LinearLayout root holding cancel and confirm TextViews, a title
 * TextView and a WheelView from the order time package. inflate builds the tree and hands it to
 * bind. bind checks the four ids in field order and builds the instance only when every one is
 * present, so no field of a returned binding is null.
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

/** Holds the views of day_select.xml that have an id (written as the build tools generate it). */
public final class DaySelectBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView cancel;

  @NonNull
  public final android.widget.TextView daySelectTitle;

  @NonNull
  public final android.widget.TextView confirm;

  @NonNull
  public final com.evnevex.custom.business.order.time.WheelView dayWheel;

  private DaySelectBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView cancel, @NonNull android.widget.TextView daySelectTitle, @NonNull android.widget.TextView confirm, @NonNull com.evnevex.custom.business.order.time.WheelView dayWheel) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.daySelectTitle = daySelectTitle;
    this.confirm = confirm;
    this.dayWheel = dayWheel;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DaySelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DaySelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent only shapes layout params. With attachToParent
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.day_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DaySelectBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first absent view. For example, if cancel is present but
    // day_select_title is not, the break happens with id equal to R.id.day_select_title, and
    // confirm and day_wheel are never searched.
    missingId: {
      id = R.id.cancel;
      android.widget.TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }
      id = R.id.day_select_title;
      android.widget.TextView daySelectTitle = ViewBindings.findChildViewById(rootView, id);
      if (daySelectTitle == null) {
        break missingId;
      }
      id = R.id.confirm;
      android.widget.TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }
      id = R.id.day_wheel;
      // findChildViewById is generic, so the assignment casts the result. A view with this id that
      // is not a WheelView causes a ClassCastException here rather than the missing-id exception.
      com.evnevex.custom.business.order.time.WheelView dayWheel = ViewBindings.findChildViewById(rootView, id);
      if (dayWheel == null) {
        break missingId;
      }
      return new DaySelectBinding((android.widget.LinearLayout) rootView, cancel, daySelectTitle, confirm, dayWheel);
    }
    // The int id is converted to its full resource name so the thrown message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
