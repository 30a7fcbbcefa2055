/*
 * Wraps one inflated view_order_car_group tree and exposes its title and subtitle text views.
 * inflate builds the tree and calls bind. bind casts the root to LinearLayout, and the constructor
 * resolves both children by id once.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/view_order_car_group.xml. */
public final class ViewOrderCarGroupBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView carGroupTitleTv;

  @NonNull
  public final android.widget.TextView carGroupSubtitleTv;

  /**
   * Both lookups search only this root's descendants.
   */
  private ViewOrderCarGroupBinding(@NonNull android.widget.LinearLayout rootView) {
    this.rootView = rootView;
    this.carGroupTitleTv = rootView.findViewById(R.id.car_group_title_tv);
    this.carGroupSubtitleTv = rootView.findViewById(R.id.car_group_subtitle_tv);
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOrderCarGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOrderCarGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; adding is a separate step.
    View root = inflater.inflate(R.layout.view_order_car_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOrderCarGroupBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if the view passed in is not a LinearLayout.
    return new ViewOrderCarGroupBinding((android.widget.LinearLayout) rootView);
  }
}
