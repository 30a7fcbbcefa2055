/*
 * Wraps a LinearLayout root and exposes its toolbar and a CCMapView. Both are found with
 * findViewById in the constructor, so bind never throws for a missing id and a field can come back
 * null.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/activity_map_fence.xml. */
public final class ActivityMapFenceBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final com.garravex.mobile.amap.CCMapView mapFenceMap;

  /**
   * Only two lookups; their order is irrelevant because neither can stop the other.
   */
  private ActivityMapFenceBinding(@NonNull android.widget.LinearLayout rootView) {
    this.rootView = rootView;
    this.toolbar = rootView.findViewById(R.id.toolbar);
    this.mapFenceMap = rootView.findViewById(R.id.map_fence_map);
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMapFenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapFenceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching, when asked for, is the addView that
    // follows and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_map_fence, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMapFenceBinding bind(@NonNull View rootView) {
    return new ActivityMapFenceBinding((android.widget.LinearLayout) rootView);
  }
}
