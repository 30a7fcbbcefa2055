/*
 * Inflates or wraps the poi_map layout and exposes its Toolbar, CCMapView, ImageView, two
 * TextViews, a state View and a confirm TextView as public final fields under a LinearLayout root.
 * Callers start with inflate or bind, and both reach the private constructor. The constructor runs
 * each lookup once with findViewById on the root, so an id missing from the layout leaves that
 * field null instead of failing.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;
import com.garravex.mobile.amap.CCMapView;

/** Holds the views of layout/poi_map.xml. */
public final class PoiMapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View toolbarStateView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CCMapView poiMap;

  @NonNull
  public final ImageView imageView13;

  @NonNull
  public final TextView textView28;

  @NonNull
  public final TextView textView29;

  @NonNull
  public final TextView confirmButton;

  private PoiMapBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.toolbarStateView = rootView.findViewById(R.id.toolbar_state_view);
    this.toolbar = rootView.findViewById(R.id.toolbar);
    this.poiMap = rootView.findViewById(R.id.poi_map);
    this.imageView13 = rootView.findViewById(R.id.image_view13);
    this.textView28 = rootView.findViewById(R.id.text_view28);
    this.textView29 = rootView.findViewById(R.id.text_view29);
    this.confirmButton = rootView.findViewById(R.id.confirm_button);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PoiMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PoiMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so parent only lets the inflater build layout params.
    // Attaching happens separately below, and a true attachToParent with a null parent throws
    // NullPointerException from addView.
    View root = inflater.inflate(R.layout.poi_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PoiMapBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException if the layout root is not a LinearLayout.
    return new PoiMapBinding((LinearLayout) rootView);
  }
}
