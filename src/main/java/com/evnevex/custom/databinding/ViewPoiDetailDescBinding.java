/*
 * Binds a description section with a LinearLayout root. It holds a collect text, title and content
 * texts, three PoiDetailDescItemView rows, and a RelativeLayout coupon block with its name and
 * description texts. bind casts the root, and the constructor looks up all nine children by id in
 * one pass; both inflate overloads delegate to bind.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;
import com.evnevex.custom.business.poi.widget.PoiDetailDescItemView;

/** Holds the views of layout/view_poi_detail_desc.xml. */
public final class ViewPoiDetailDescBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView poiDescCollectTv;

  @NonNull
  public final RelativeLayout poiDetailCouponLayout;

  @NonNull
  public final TextView poiDescTitleTv;

  @NonNull
  public final TextView poiDescContentTv;

  /**
   * The three PoiDetailDescItemView fields are separate ids rather than a list, so code that fills
   * them must address each one by name.
   */
  @NonNull
  public final PoiDetailDescItemView poiDescItemView1;

  @NonNull
  public final PoiDetailDescItemView poiDescItemView2;

  @NonNull
  public final PoiDetailDescItemView poiDescItemView3;

  @NonNull
  public final TextView poiDetailCouponNameTv;

  @NonNull
  public final TextView poiDetailCouponDescTv;

  /**
   * None of the nine lookups is checked. findViewById returns null for an id not in the subtree,
   * and that null is stored as is.
   */
  private ViewPoiDetailDescBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.poiDescCollectTv = rootView.findViewById(R.id.poi_desc_collect_tv);
    this.poiDetailCouponLayout = rootView.findViewById(R.id.poi_detail_coupon_layout);
    this.poiDescTitleTv = rootView.findViewById(R.id.poi_desc_title_tv);
    this.poiDescContentTv = rootView.findViewById(R.id.poi_desc_content_tv);
    this.poiDescItemView1 = rootView.findViewById(R.id.poi_desc_item_view1);
    this.poiDescItemView2 = rootView.findViewById(R.id.poi_desc_item_view2);
    this.poiDescItemView3 = rootView.findViewById(R.id.poi_desc_item_view3);
    this.poiDetailCouponNameTv = rootView.findViewById(R.id.poi_detail_coupon_name_tv);
    this.poiDetailCouponDescTv = rootView.findViewById(R.id.poi_detail_coupon_desc_tv);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPoiDetailDescBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPoiDetailDescBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The returned root is always the inflated layout, never parent, because attachToRoot is
    // false.
    View root = inflater.inflate(R.layout.view_poi_detail_desc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPoiDetailDescBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if the root is not a LinearLayout.
    return new ViewPoiDetailDescBinding((LinearLayout) rootView);
  }
}
