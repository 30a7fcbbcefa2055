/*
 * Wraps the view_cancel_reason_item layout, a RelativeLayout holding a title TextView and two
 * ImageViews, and exposes the three children as fields. inflate creates the tree and passes it to
 * bind. bind casts the root to RelativeLayout and lets the constructor resolve each child by id.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/view_cancel_reason_item.xml. */
public final class ViewCancelReasonItemBinding implements ViewBinding {
  @NonNull
  private final android.widget.RelativeLayout rootView;

  @NonNull
  public final android.widget.TextView cancelReasonTitleTv;

  @NonNull
  public final android.widget.ImageView cancelReasonSelectedIv;

  @NonNull
  public final android.widget.ImageView cancelReasonArrowIv;

  /**
   * The three lookups are independent and unchecked. One missing id leaves only that field null,
   * while the other fields are still set.
   */
  private ViewCancelReasonItemBinding(@NonNull android.widget.RelativeLayout rootView) {
    this.rootView = rootView;
    this.cancelReasonTitleTv = rootView.findViewById(R.id.cancel_reason_title_tv);
    this.cancelReasonSelectedIv = rootView.findViewById(R.id.cancel_reason_selected_iv);
    this.cancelReasonArrowIv = rootView.findViewById(R.id.cancel_reason_arrow_iv);
  }

  @Override
  @NonNull
  public android.widget.RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCancelReasonItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCancelReasonItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_cancel_reason_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCancelReasonItemBinding bind(@NonNull View rootView) {
    // Throws ClassCastException for any root that is not a RelativeLayout.
    return new ViewCancelReasonItemBinding((android.widget.RelativeLayout) rootView);
  }
}
