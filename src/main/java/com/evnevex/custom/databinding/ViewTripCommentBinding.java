/*
 * Gives typed access to the trip comment layout. Every inflate path ends in bind, which casts the
 * root to LinearLayout and passes it to the private constructor, where the "more" text view and
 * the list container are looked up once and kept as final fields.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/view_trip_comment.xml. */
public final class ViewTripCommentBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView tripCommentMoreTv;

  @NonNull
  public final android.widget.LinearLayout tripCommentList;

  private ViewTripCommentBinding(@NonNull android.widget.LinearLayout rootView) {
    this.rootView = rootView;
    this.tripCommentMoreTv = rootView.findViewById(R.id.trip_comment_more_tv);
    this.tripCommentList = rootView.findViewById(R.id.trip_comment_list);
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTripCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTripCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root's layout_* attributes, and attaching
    // happens below, so passing attachToParent true with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.view_trip_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTripCommentBinding bind(@NonNull View rootView) {
    // Any root that is not a LinearLayout fails here with ClassCastException.
    return new ViewTripCommentBinding((android.widget.LinearLayout) rootView);
  }
}
