/*
 * Binds activity_exper_map_info: a toolbar and a CCMapView under a LinearLayout root. inflate
 * builds the layout unattached and passes the root to bind, which casts it and lets the
 * constructor look up both views by id.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/activity_exper_map_info.xml. */
public final class ActivityExperMapInfoBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final com.garravex.mobile.amap.CCMapView experMapMap;

  /**
   * Private; the two findViewById lookups run here once, when bind constructs the binding.
   */
  private ActivityExperMapInfoBinding(@NonNull android.widget.LinearLayout rootView) {
    this.rootView = rootView;
    this.toolbar = rootView.findViewById(R.id.toolbar);
    this.experMapMap = rootView.findViewById(R.id.exper_map_map);
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExperMapInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExperMapInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attached by hand afterwards, if asked, so bind always gets the layout root.
    View root = inflater.inflate(R.layout.activity_exper_map_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExperMapInfoBinding bind(@NonNull View rootView) {
    // The cast requires the layout's top element to be a LinearLayout.
    return new ActivityExperMapInfoBinding((android.widget.LinearLayout) rootView);
  }
}
