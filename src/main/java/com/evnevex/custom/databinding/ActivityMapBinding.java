/*
 * Binds a LinearLayout root holding a map view and a toolbar. bind checks the map first and the
 * toolbar second through nested ifs, and builds the binding only when both exist; otherwise it
 * throws, naming the lookup that failed.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.amap.api.maps.MapView;
import com.evnevex.custom.R;

/**
 * Holds the views of activity_map: the toolbar and the map that shows one point.
 */
public final class ActivityMapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView: the root is not a child, so bind passes the cast root into both
   * slots instead of looking it up.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final MapView map;

  @NonNull
  public final Toolbar toolbarMap;

  private ActivityMapBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout main,
      @NonNull MapView map, @NonNull Toolbar toolbarMap) {
    this.rootView = rootView;
    this.main = main;
    this.map = map;
    this.toolbarMap = toolbarMap;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMapBinding bind(@NonNull View rootView) {
    // Checked first, so if both views are missing the error names map and toolbar_map is never
    // searched.
    int id = R.id.map;
    MapView map = ViewBindings.findChildViewById(rootView, id);
    if (map != null) {
      id = R.id.toolbar_map;
      Toolbar toolbarMap = ViewBindings.findChildViewById(rootView, id);
      if (toolbarMap != null) {
        LinearLayout main = (LinearLayout) rootView;
        return new ActivityMapBinding(main, main, map, toolbarMap);
      }
    }
    // id is still map when the map lookup failed, and toolbar_map when only the toolbar was
    // missing, since it is reassigned just before the second lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
