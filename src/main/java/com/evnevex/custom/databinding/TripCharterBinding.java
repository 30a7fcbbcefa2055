/*
 * Gives typed access to eighteen views of the trip_charter layout under a LinearLayout root. Among
 * them are a toolbar, a ScrollViewWrapper, a banner view, LinearLayout-and-TextView pairs for
 * start city, day count and start date, several custom content views, a floating layout with an
 * image, and a loading FrameLayout. Both inflate overloads end in bind, which casts the root and
 * passes it to the private constructor. The constructor resolves all eighteen fields in one pass
 * of findViewById calls, so what the binding holds is fixed once it exists.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/trip_charter.xml. */
public final class TripCharterBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final androidx.appcompat.widget.Toolbar tripCharterToolbar;

  @NonNull
  public final android.view.View tripCharterSpaceView;

  @NonNull
  public final com.evnevex.custom.core.widget.ScrollViewWrapper tripCharterScrollView;

  @NonNull
  public final com.evnevex.custom.business.order.trip.widget.TripBannerView tripBannerView;

  @NonNull
  public final android.view.View tripHintLayout;

  @NonNull
  public final android.widget.LinearLayout tripStartCityLayout;

  @NonNull
  public final android.widget.TextView tripStartCityTv;

  @NonNull
  public final android.widget.LinearLayout tripDayCountLayout;

  @NonNull
  public final android.widget.TextView tripDayCountTv;

  @NonNull
  public final android.widget.LinearLayout tripStartDateLayout;

  @NonNull
  public final android.widget.TextView tripStartDateTv;

  @NonNull
  public final android.widget.TextView tripSubmitTv;

  @NonNull
  public final com.evnevex.custom.business.order.ltinerary.widget.TransferExplainView tripServiceTypeView;

  @NonNull
  public final com.evnevex.custom.business.guide.widget.GuideTravelQuestionView tripServiceView;

  @NonNull
  public final com.evnevex.custom.business.order.trip.widget.TripCommentView tripCommentView;

  @NonNull
  public final android.widget.LinearLayout tripCharterFloatLayput;

  @NonNull
  public final android.widget.ImageView tripCharterFloatTopIv;

  @NonNull
  public final android.widget.FrameLayout tripCharterLoadingLayout;

  /**
   * Each findViewById walks the root's subtree for its id. The results are not checked, so a field
   * whose id the layout lacks holds null.
   */
  private TripCharterBinding(@NonNull android.widget.LinearLayout rootView) {
    this.rootView = rootView;
    this.tripCharterToolbar = rootView.findViewById(R.id.trip_charter_toolbar);
    this.tripCharterSpaceView = rootView.findViewById(R.id.trip_charter_space_view);
    this.tripCharterScrollView = rootView.findViewById(R.id.trip_charter_scroll_view);
    this.tripBannerView = rootView.findViewById(R.id.trip_banner_view);
    this.tripHintLayout = rootView.findViewById(R.id.trip_hint_layout);
    this.tripStartCityLayout = rootView.findViewById(R.id.trip_start_city_layout);
    this.tripStartCityTv = rootView.findViewById(R.id.trip_start_city_tv);
    this.tripDayCountLayout = rootView.findViewById(R.id.trip_day_count_layout);
    this.tripDayCountTv = rootView.findViewById(R.id.trip_day_count_tv);
    this.tripStartDateLayout = rootView.findViewById(R.id.trip_start_date_layout);
    this.tripStartDateTv = rootView.findViewById(R.id.trip_start_date_tv);
    this.tripSubmitTv = rootView.findViewById(R.id.trip_submit_tv);
    this.tripServiceTypeView = rootView.findViewById(R.id.trip_service_type_view);
    this.tripServiceView = rootView.findViewById(R.id.trip_service_view);
    this.tripCommentView = rootView.findViewById(R.id.trip_comment_view);
    // The field and the id keep the same spelling. Renaming the id in the layout means changing
    // this R.id reference as well.
    this.tripCharterFloatLayput = rootView.findViewById(R.id.trip_charter_float_layput);
    this.tripCharterFloatTopIv = rootView.findViewById(R.id.trip_charter_float_top_iv);
    this.tripCharterLoadingLayout = rootView.findViewById(R.id.trip_charter_loading_layout);
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripCharterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes get no layout params generated from a parent.
    // A container that adds the view later supplies its own default params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripCharterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // without adding it. The returned view is therefore the new LinearLayout.
    View root = inflater.inflate(R.layout.trip_charter, parent, false);
    // A true flag with a null parent reaches parent.addView and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripCharterBinding bind(@NonNull View rootView) {
    return new TripCharterBinding((android.widget.LinearLayout) rootView);
  }
}
