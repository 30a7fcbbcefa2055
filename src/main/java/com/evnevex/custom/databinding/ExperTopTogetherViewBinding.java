/*
 * Binds the exper_top_together_view tree, whose root is a LinearLayout, and exposes seven views
 * from it. These are an ImageView, a FrameLayout, a CCMapView, a RelativeLayout and three
 * TextViews. inflate builds the tree, optionally adds it to a parent, and calls bind. bind casts
 * the root and runs the constructor, which fills every field once by id lookup.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/exper_top_together_view.xml. */
public final class ExperTopTogetherViewBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.ImageView experTopTogetherImage;

  @NonNull
  public final android.widget.FrameLayout experTopTogetherMapFl;

  @NonNull
  public final com.garravex.mobile.amap.CCMapView experTopTogetherMapMap;

  @NonNull
  public final android.widget.TextView experTopTogetherName;

  @NonNull
  public final android.widget.TextView experTopTogetherEnName;

  @NonNull
  public final android.widget.RelativeLayout experTopTogetherRl;

  @NonNull
  public final android.widget.TextView experTopTogetherContent;

  /**
   * Each field is found by searching rootView's subtree once at construction. The map view field
   * and its surrounding FrameLayout are resolved independently, each by its own id.
   */
  private ExperTopTogetherViewBinding(@NonNull android.widget.LinearLayout rootView) {
    this.rootView = rootView;
    this.experTopTogetherImage = rootView.findViewById(R.id.exper_top_together_image);
    this.experTopTogetherMapFl = rootView.findViewById(R.id.exper_top_together_map_fl);
    this.experTopTogetherMapMap = rootView.findViewById(R.id.exper_top_together_map_map);
    this.experTopTogetherName = rootView.findViewById(R.id.exper_top_together_name);
    this.experTopTogetherEnName = rootView.findViewById(R.id.exper_top_together_en_name);
    this.experTopTogetherRl = rootView.findViewById(R.id.exper_top_together_rl);
    this.experTopTogetherContent = rootView.findViewById(R.id.exper_top_together_content);
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExperTopTogetherViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExperTopTogetherViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent argument lets the inflater attach fitting layout params to the root. False keeps
    // the root as the returned view, and the addView below needs parent to be non-null.
    View root = inflater.inflate(R.layout.exper_top_together_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExperTopTogetherViewBinding bind(@NonNull View rootView) {
    // The cast requires the root to be a LinearLayout; any other view type throws a
    // ClassCastException here.
    return new ExperTopTogetherViewBinding((android.widget.LinearLayout) rootView);
  }
}
