/*
 * Holds the single CCList of the result_poi layout, found with findViewById on a FrameLayout root
 * when the holder is built. inflate creates the views and calls bind, which only casts the root
 * and constructs the holder. Nothing is checked, so a missing list id gives a null field.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/result_poi.xml. */
public final class ResultPoiBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final com.garravex.mobile.widget.list.CCList searchResultPoiList;

  private ResultPoiBinding(@NonNull android.widget.FrameLayout rootView) {
    this.rootView = rootView;
    this.searchResultPoiList = rootView.findViewById(R.id.search_result_poi_list);
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResultPoiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResultPoiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params. Attaching, if requested, happens in addView and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.result_poi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResultPoiBinding bind(@NonNull View rootView) {
    return new ResultPoiBinding((android.widget.FrameLayout) rootView);
  }
}
