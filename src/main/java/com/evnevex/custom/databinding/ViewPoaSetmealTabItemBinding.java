/*
 * Holds the LinearLayout root of the set-meal tab-item layout together with its spacer, year and
 * month texts and selection indicator. Callers get an instance from inflate or bind, and the
 * private constructor resolves the four children by id.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/view_poa_setmeal_tab_item.xml. */
public final class ViewPoaSetmealTabItemBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.view.View setmealTabItemSpaceView;

  @NonNull
  public final android.widget.TextView setmealTabItemYearTv;

  @NonNull
  public final android.widget.TextView setmealTabItemMonthTv;

  @NonNull
  public final android.view.View setmealTabItemSelectedView;

  /**
   * No lookup is verified, so a child absent from the layout yields a null field.
   */
  private ViewPoaSetmealTabItemBinding(@NonNull android.widget.LinearLayout rootView) {
    this.rootView = rootView;
    this.setmealTabItemSpaceView = rootView.findViewById(R.id.setmeal_tab_item_space_view);
    this.setmealTabItemYearTv = rootView.findViewById(R.id.setmeal_tab_item_year_tv);
    this.setmealTabItemMonthTv = rootView.findViewById(R.id.setmeal_tab_item_month_tv);
    this.setmealTabItemSelectedView = rootView.findViewById(R.id.setmeal_tab_item_selected_view);
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPoaSetmealTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false). The view gets no LayoutParams from a parent
    // and is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPoaSetmealTabItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_poa_setmeal_tab_item, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPoaSetmealTabItemBinding bind(@NonNull View rootView) {
    // The cast assumes rootView is this layout's LinearLayout root.
    return new ViewPoaSetmealTabItemBinding((android.widget.LinearLayout) rootView);
  }
}
