/*
 * Binds one description-row layout: a LinearLayout holding an icon ImageView, a title TextView and
 * a content TextView. An instance comes from inflate or bind and keeps the three children, found
 * once by id in the constructor.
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
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/view_poi_detail_desc_item.xml. */
public final class ViewPoiDetailDescItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView poiDetailDescItemIconIv;

  @NonNull
  public final TextView poiDetailDescItemTitleTv;

  @NonNull
  public final TextView poiDetailDescItemContentTv;

  /**
   * Each lookup covers rootView and its descendants, and a missing id leaves that field null.
   */
  private ViewPoiDetailDescItemBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.poiDetailDescItemIconIv = rootView.findViewById(R.id.poi_detail_desc_item_icon_iv);
    this.poiDetailDescItemTitleTv = rootView.findViewById(R.id.poi_detail_desc_item_title_tv);
    this.poiDetailDescItemContentTv = rootView.findViewById(R.id.poi_detail_desc_item_content_tv);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPoiDetailDescItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes give no LayoutParams. A container
    // adding the view later supplies its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPoiDetailDescItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_poi_detail_desc_item, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPoiDetailDescItemBinding bind(@NonNull View rootView) {
    return new ViewPoiDetailDescItemBinding((LinearLayout) rootView);
  }
}
