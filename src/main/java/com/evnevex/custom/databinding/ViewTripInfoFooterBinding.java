/*
 * Binds the trip info footer layout, whose one looked-up child is the add-POI container. inflate
 * builds the view tree and bind wraps its LinearLayout root, caching that child once in the
 * constructor.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/view_trip_info_footer.xml. */
public final class ViewTripInfoFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout tripAddPoiLayout;

  private ViewTripInfoFooterBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    // findViewById searches the whole tree under the root, not just its direct children.
    this.tripAddPoiLayout = rootView.findViewById(R.id.trip_add_poi_layout);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTripInfoFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater creates no layout params for the root, so its layout_*
    // attributes have no effect and whoever adds it to a container supplies the params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTripInfoFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_trip_info_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTripInfoFooterBinding bind(@NonNull View rootView) {
    return new ViewTripInfoFooterBinding((LinearLayout) rootView);
  }
}
