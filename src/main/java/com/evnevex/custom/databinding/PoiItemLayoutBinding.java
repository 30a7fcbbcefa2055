/*
 * Binds a LinearLayout-rooted item with two TextViews, a title and a detail line. inflate creates
 * the tree and passes it to bind, which casts the root and has the constructor resolve both texts
 * once by id.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/poi_item_layout.xml. */
public final class PoiItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView poiItemTitle;

  @NonNull
  public final TextView poiItemDetail;

  /**
   * Both lookups run once. Holding the binding per item lets callers set the two texts without
   * searching the tree again.
   */
  private PoiItemLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.poiItemTitle = rootView.findViewById(R.id.poi_item_title);
    this.poiItemDetail = rootView.findViewById(R.id.poi_item_detail);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PoiItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PoiItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only provides layout parameters. attachToParent must be
    // false whenever parent is null.
    View root = inflater.inflate(R.layout.poi_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PoiItemLayoutBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException for a root that is not a LinearLayout.
    return new PoiItemLayoutBinding((LinearLayout) rootView);
  }
}
