/*
 * Binds the trip info item layout, caching its title and remove text views once from a
 * LinearLayout root. Both inflate overloads end in bind, which does the cast.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/view_trip_info_item.xml. */
public final class ViewTripInfoItemBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView tripInfoItemTitleTv;

  @NonNull
  public final android.widget.TextView tripInfoItemRemoveTv;

  private ViewTripInfoItemBinding(@NonNull android.widget.LinearLayout rootView) {
    this.rootView = rootView;
    this.tripInfoItemTitleTv = rootView.findViewById(R.id.trip_info_item_title_tv);
    this.tripInfoItemRemoveTv = rootView.findViewById(R.id.trip_info_item_remove_tv);
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTripInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Works like the three-argument form with no parent and no attaching, so the returned root is
    // detached and has no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTripInfoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_trip_info_item, parent, false);
    // The view is added after inflation rather than by the inflater, so both cases share the same
    // bind path, and parent must be non-null here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTripInfoItemBinding bind(@NonNull View rootView) {
    return new ViewTripInfoItemBinding((android.widget.LinearLayout) rootView);
  }
}
