/*
 * Holds five OrderField views of the single_field_layout layout under a LinearLayout root: start
 * city, start poi, end city, end poi and time. Each one is found with findViewById when bind
 * constructs the holder. bind performs no checks, so any id missing from the layout leaves its
 * field null. inflate creates the hierarchy and delegates to bind.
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
import com.evnevex.custom.business.order.single.ui.main.OrderField;

/** Holds the views of layout/single_field_layout.xml. */
public final class SingleFieldLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final OrderField startCityField;

  @NonNull
  public final OrderField startPoiField;

  @NonNull
  public final OrderField endCityField;

  @NonNull
  public final OrderField endPoiField;

  @NonNull
  public final OrderField timeField;

  private SingleFieldLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.startCityField = rootView.findViewById(R.id.start_city_field);
    this.startPoiField = rootView.findViewById(R.id.start_poi_field);
    this.endCityField = rootView.findViewById(R.id.end_city_field);
    this.endPoiField = rootView.findViewById(R.id.end_poi_field);
    this.timeField = rootView.findViewById(R.id.time_field);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleFieldLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleFieldLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params. addView below needs parent to
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.single_field_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleFieldLayoutBinding bind(@NonNull View rootView) {
    // Requires the root to be a LinearLayout; otherwise the cast throws ClassCastException.
    return new SingleFieldLayoutBinding((LinearLayout) rootView);
  }
}
