/*
 * Binds activity_exper_info, whose one named view is its ViewPager. inflate builds the layout
 * unattached and hands the root to bind, which casts it to FrameLayout and lets the constructor
 * find the pager.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/activity_exper_info.xml. */
public final class ActivityExperInfoBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final androidx.viewpager.widget.ViewPager experInfoViewpager;

  private ActivityExperInfoBinding(@NonNull android.widget.FrameLayout rootView) {
    this.rootView = rootView;
    // Found once here with findViewById on the root; bind runs no search of its own.
    this.experInfoViewpager = rootView.findViewById(R.id.exper_info_viewpager);
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExperInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExperInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Added to the parent by hand, if asked, so bind gets the layout root.
    View root = inflater.inflate(R.layout.activity_exper_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExperInfoBinding bind(@NonNull View rootView) {
    // The cast requires the layout's top element to be a FrameLayout.
    return new ActivityExperInfoBinding((android.widget.FrameLayout) rootView);
  }
}
