/*
 * Exposes the views of the exper_information_map_view layout under a LinearLayout root. These are
 * a FrameLayout, a CCMapView, address and traffic texts, a TextView with id copy, and a traffic
 * LinearLayout and plain View. bind casts the root, and the private constructor fills all seven
 * fields in one pass of findViewById calls, with no check that any was found.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/exper_information_map_view.xml. */
public final class ExperInformationMapViewBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.FrameLayout packageLayout;

  @NonNull
  public final com.garravex.mobile.amap.CCMapView experInformationMapMap;

  @NonNull
  public final android.widget.TextView experInformationInfoMapAddressTv;

  @NonNull
  public final android.widget.TextView copy;

  @NonNull
  public final android.view.View experInformationInfoMapTrafficView;

  @NonNull
  public final android.widget.LinearLayout experInformationInfoMapTrafficLl;

  @NonNull
  public final android.widget.TextView experInformationInfoMapTraffic;

  /**
   * Each field is set once and never refreshed, so views added to the tree later are not picked
   * up. A missing id gives a null field.
   */
  private ExperInformationMapViewBinding(@NonNull android.widget.LinearLayout rootView) {
    this.rootView = rootView;
    this.packageLayout = rootView.findViewById(R.id.package_layout);
    // Assigned through findViewById's generic return, so a view under this id that is not a
    // CCMapView fails with ClassCastException.
    this.experInformationMapMap = rootView.findViewById(R.id.exper_information_map_map);
    this.experInformationInfoMapAddressTv = rootView.findViewById(R.id.exper_information_info_map_address_tv);
    this.copy = rootView.findViewById(R.id.copy);
    this.experInformationInfoMapTrafficView = rootView.findViewById(R.id.exper_information_info_map_traffic_view);
    this.experInformationInfoMapTrafficLl = rootView.findViewById(R.id.exper_information_info_map_traffic_ll);
    this.experInformationInfoMapTraffic = rootView.findViewById(R.id.exper_information_info_map_traffic);
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExperInformationMapViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExperInformationMapViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.exper_information_map_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExperInformationMapViewBinding bind(@NonNull View rootView) {
    // This cast is the only check bind performs.
    return new ExperInformationMapViewBinding((android.widget.LinearLayout) rootView);
  }
}
