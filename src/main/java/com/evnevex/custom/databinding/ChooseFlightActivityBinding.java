/*
 * Wraps choose_flight_activity, a LinearLayout root with a Toolbar, a TabLayout and a
 * NoScrollViewPager. Every inflate path ends in bind, which only casts the root and calls the
 * constructor. The constructor looks each child up once with findViewById and keeps the
 * references.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;
import com.evnevex.custom.core.widget.list.NoScrollViewPager;
import com.google.android.material.tabs.TabLayout;

/** Holds the views of layout/choose_flight_activity.xml. */
public final class ChooseFlightActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TabLayout flightTabLayout;

  @NonNull
  public final NoScrollViewPager flightTabViewpager;

  private ChooseFlightActivityBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.toolbar = rootView.findViewById(R.id.toolbar);
    // Results are stored without a null check, so a layout lacking one of these ids leaves that
    // field null; nothing here links the TabLayout to the pager.
    this.flightTabLayout = rootView.findViewById(R.id.flight_tab_layout);
    this.flightTabViewpager = rootView.findViewById(R.id.flight_tab_viewpager);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooseFlightActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChooseFlightActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.choose_flight_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooseFlightActivityBinding bind(@NonNull View rootView) {
    return new ChooseFlightActivityBinding((LinearLayout) rootView);
  }
}
