/*
 * Wraps the trip_info_item layout, a LinearLayout holding one RecyclerView, and exposes that list
 * as a field. Inflating goes through bind, which casts the root and has the constructor find the
 * list by id.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/trip_info_item.xml. */
public final class TripInfoItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView tripInfoListView;

  private TripInfoItemBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    // The list is found by id across the whole subtree. If the layout lacks that id, the field is
    // null, and a caller setting an adapter on it would throw NullPointerException.
    this.tripInfoListView = rootView.findViewById(R.id.trip_info_list_view);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripInfoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.trip_info_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripInfoItemBinding bind(@NonNull View rootView) {
    return new TripInfoItemBinding((LinearLayout) rootView);
  }
}
