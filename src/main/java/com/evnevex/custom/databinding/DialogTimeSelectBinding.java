/*
 * Gives typed references to the nine id-bearing views of the dialog_time_select layout under its
 * LinearLayout root. They are close and hint images, a title text, two inner LinearLayouts, a
 * CCCalendarView, a FrameLayout, and cancel and confirm texts. Inflating routes through bind,
 * which checks each view in a fixed order and constructs the holder only once all nine are
 * present. Callers therefore never get a partly filled instance, and a missing view ends in an
 * exception naming its id.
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

/** Holds the views of dialog_time_select.xml that have an id (written as the build tools generate it). */
public final class DialogTimeSelectBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.ImageView closeView;

  @NonNull
  public final android.widget.TextView timeInfoTitle;

  @NonNull
  public final android.widget.ImageView timeHintIv;

  @NonNull
  public final android.widget.LinearLayout timeSelectCalendarRl;

  @NonNull
  public final com.garravex.mobile.widget.calendar.CCCalendarView calendarView;

  @NonNull
  public final android.widget.LinearLayout timeSelectConfirmRl;

  @NonNull
  public final android.widget.FrameLayout decorView;

  @NonNull
  public final android.widget.TextView cancelView;

  @NonNull
  public final android.widget.TextView confirmView;

  /**
   * Only bind calls this, passing views it has already checked for null, in the same order as the
   * fields.
   */
  private DialogTimeSelectBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageView closeView, @NonNull android.widget.TextView timeInfoTitle, @NonNull android.widget.ImageView timeHintIv, @NonNull android.widget.LinearLayout timeSelectCalendarRl, @NonNull com.garravex.mobile.widget.calendar.CCCalendarView calendarView, @NonNull android.widget.LinearLayout timeSelectConfirmRl, @NonNull android.widget.FrameLayout decorView, @NonNull android.widget.TextView cancelView, @NonNull android.widget.TextView confirmView) {
    this.rootView = rootView;
    this.closeView = closeView;
    this.timeInfoTitle = timeInfoTitle;
    this.timeHintIv = timeHintIv;
    this.timeSelectCalendarRl = timeSelectCalendarRl;
    this.calendarView = calendarView;
    this.timeSelectConfirmRl = timeSelectConfirmRl;
    this.decorView = decorView;
    this.cancelView = cancelView;
    this.confirmView = confirmView;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTimeSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTimeSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here whatever the flag says, so the returned view is the layout's
    // root, which bind can cast. The optional attach to the parent follows.
    View root = inflater.inflate(R.layout.dialog_time_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTimeSelectBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, it holds the id that could not be found.
    int id;
    // The checks stop at the first missing view. For example, if decor_view is absent, the seven
    // views before it are found, id is R.id.decor_view when the break runs, and cancel_view and
    // confirm_view are never searched.
    missingId: {
      id = R.id.close_view;
      android.widget.ImageView closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }
      id = R.id.time_info_title;
      android.widget.TextView timeInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (timeInfoTitle == null) {
        break missingId;
      }
      id = R.id.time_hint_iv;
      android.widget.ImageView timeHintIv = ViewBindings.findChildViewById(rootView, id);
      if (timeHintIv == null) {
        break missingId;
      }
      id = R.id.time_select_calendar_rl;
      android.widget.LinearLayout timeSelectCalendarRl = ViewBindings.findChildViewById(rootView, id);
      if (timeSelectCalendarRl == null) {
        break missingId;
      }
      id = R.id.calendar_view;
      // The lookup's result takes the type of the variable it is assigned to, so a view of another
      // class under calendar_view fails here with ClassCastException.
      com.garravex.mobile.widget.calendar.CCCalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }
      id = R.id.time_select_confirm_rl;
      android.widget.LinearLayout timeSelectConfirmRl = ViewBindings.findChildViewById(rootView, id);
      if (timeSelectConfirmRl == null) {
        break missingId;
      }
      id = R.id.decor_view;
      android.widget.FrameLayout decorView = ViewBindings.findChildViewById(rootView, id);
      if (decorView == null) {
        break missingId;
      }
      id = R.id.cancel_view;
      android.widget.TextView cancelView = ViewBindings.findChildViewById(rootView, id);
      if (cancelView == null) {
        break missingId;
      }
      id = R.id.confirm_view;
      android.widget.TextView confirmView = ViewBindings.findChildViewById(rootView, id);
      if (confirmView == null) {
        break missingId;
      }
      // The root is cast to LinearLayout only here, after every lookup has succeeded.
      return new DialogTimeSelectBinding((android.widget.LinearLayout) rootView, closeView, timeInfoTitle, timeHintIv, timeSelectCalendarRl, calendarView, timeSelectConfirmRl, decorView, cancelView, confirmView);
    }
    // Shared exit for every break; the message names whichever id was assigned last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
