/*
 * Wraps the inflated activity_trip_days layout and exposes 25 views as final fields, from the app
 * bar and toolbar through the form's layouts, text views and edit fields to the bottom text views.
 * Every lookup is done in the constructor with plain findViewById, and no result is tested. bind
 * only casts the root and constructs the object, and the inflate overloads create the tree and
 * call bind. All lookups therefore happen exactly once, when the binding is built.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/activity_trip_days.xml. */
public final class ActivityTripDaysBinding implements ViewBinding {
  /**
   * The FrameLayout at the top of the tree, returned by getRoot; every field below is searched for
   * from it.
   */
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final com.google.android.material.appbar.AppBarLayout tripDaysAppbar;

  @NonNull
  public final androidx.appcompat.widget.Toolbar tripDaysToolbar;

  /**
   * Typed as a plain View, so only View methods such as visibility and alpha are available on it
   * without a cast.
   */
  @NonNull
  public final android.view.View tripDaysScrimView;

  @NonNull
  public final androidx.core.widget.NestedScrollView tripDaysScrollView;

  @NonNull
  public final android.widget.TextView tripDaysTitleTv;

  @NonNull
  public final android.widget.TextView tripDaysSubtitleTv;

  @NonNull
  public final android.widget.LinearLayout tripStartCityLayout;

  @NonNull
  public final android.widget.TextView tripStartCityTv;

  @NonNull
  public final android.widget.LinearLayout tripStartPoiLayout;

  @NonNull
  public final android.widget.TextView tripStartPoiTv;

  @NonNull
  public final android.widget.LinearLayout tripDateLayout;

  @NonNull
  public final android.widget.TextView tripDateShowTv;

  @NonNull
  public final android.widget.LinearLayout tripPeopleCountLayout;

  @NonNull
  public final android.widget.TextView tripAdultCountTv;

  @NonNull
  public final android.widget.TextView tripChildCountTv;

  @NonNull
  public final android.widget.LinearLayout tripContactLayout;

  @NonNull
  public final android.widget.TextView tripAreaCodeTv;

  @NonNull
  public final android.widget.EditText tripContactPhoneEt;

  @NonNull
  public final android.widget.EditText tripPathwayEt;

  @NonNull
  public final android.widget.TextView tripPathwaySizeTv;

  @NonNull
  public final android.widget.EditText tripRemarkEt;

  @NonNull
  public final android.widget.TextView tripRemarkSizeTv;

  /**
   * A TagGroup from the app's core widget package; if the view with this id is some other type,
   * the assignment in the constructor throws a ClassCastException.
   */
  @NonNull
  public final com.evnevex.custom.core.widget.TagGroup tripRemarkTaggroup;

  @NonNull
  public final android.widget.TextView tripDaysCustomServiceTv;

  @NonNull
  public final android.widget.TextView tripDaysNextTv;

  /**
   * findViewById checks the root itself as well as its descendants, and it returns null when no
   * view has the id. Nothing here checks the results, so a missing id leaves that field null
   * rather than throwing. A view of the wrong type throws a ClassCastException at its assignment.
   */
  private ActivityTripDaysBinding(@NonNull android.widget.FrameLayout rootView) {
    this.rootView = rootView;
    this.tripDaysAppbar = rootView.findViewById(R.id.trip_days_appbar);
    this.tripDaysToolbar = rootView.findViewById(R.id.trip_days_toolbar);
    this.tripDaysScrimView = rootView.findViewById(R.id.trip_days_scrim_view);
    this.tripDaysScrollView = rootView.findViewById(R.id.trip_days_scroll_view);
    this.tripDaysTitleTv = rootView.findViewById(R.id.trip_days_title_tv);
    this.tripDaysSubtitleTv = rootView.findViewById(R.id.trip_days_subtitle_tv);
    this.tripStartCityLayout = rootView.findViewById(R.id.trip_start_city_layout);
    this.tripStartCityTv = rootView.findViewById(R.id.trip_start_city_tv);
    this.tripStartPoiLayout = rootView.findViewById(R.id.trip_start_poi_layout);
    this.tripStartPoiTv = rootView.findViewById(R.id.trip_start_poi_tv);
    this.tripDateLayout = rootView.findViewById(R.id.trip_date_layout);
    this.tripDateShowTv = rootView.findViewById(R.id.trip_date_show_tv);
    this.tripPeopleCountLayout = rootView.findViewById(R.id.trip_people_count_layout);
    this.tripAdultCountTv = rootView.findViewById(R.id.trip_adult_count_tv);
    this.tripChildCountTv = rootView.findViewById(R.id.trip_child_count_tv);
    this.tripContactLayout = rootView.findViewById(R.id.trip_contact_layout);
    this.tripAreaCodeTv = rootView.findViewById(R.id.trip_area_code_tv);
    this.tripContactPhoneEt = rootView.findViewById(R.id.trip_contact_phone_et);
    this.tripPathwayEt = rootView.findViewById(R.id.trip_pathway_et);
    this.tripPathwaySizeTv = rootView.findViewById(R.id.trip_pathway_size_tv);
    this.tripRemarkEt = rootView.findViewById(R.id.trip_remark_et);
    this.tripRemarkSizeTv = rootView.findViewById(R.id.trip_remark_size_tv);
    this.tripRemarkTaggroup = rootView.findViewById(R.id.trip_remark_taggroup);
    this.tripDaysCustomServiceTv = rootView.findViewById(R.id.trip_days_custom_service_tv);
    this.tripDaysNextTv = rootView.findViewById(R.id.trip_days_next_tv);
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTripDaysBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent only for layout params, and attaches by addView only when asked. With
   * attachToParent true, a null parent throws a NullPointerException.
   */
  @NonNull
  public static ActivityTripDaysBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_trip_days, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws a ClassCastException if rootView is not a FrameLayout; otherwise it always returns a
   * binding, whatever views the tree holds.
   */
  @NonNull
  public static ActivityTripDaysBinding bind(@NonNull View rootView) {
    return new ActivityTripDaysBinding((android.widget.FrameLayout) rootView);
  }
}
