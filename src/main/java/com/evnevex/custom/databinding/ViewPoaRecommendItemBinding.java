/*
 * Binds the recommend-item layout, a LinearLayout root holding the following children as public
 * fields, all found by id: a cover image, three text lines, a coupon block with its name and
 * description, and a selection marker. Inflation and binding both pass through bind, so there is
 * one place where the root is cast and the lookups run.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/view_poa_recommend_item.xml. */
public final class ViewPoaRecommendItemBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.ImageView cover;

  @NonNull
  public final android.widget.TextView poaRecommendItemTitleTv;

  @NonNull
  public final android.widget.TextView poaRecommendItemSubtitleTv;

  @NonNull
  public final android.widget.TextView poaRecommendItemLocationTv;

  @NonNull
  public final android.widget.LinearLayout poaRecommendItemCouponLayout;

  @NonNull
  public final android.widget.TextView poaRecommendItemCouponNameTv;

  @NonNull
  public final android.widget.TextView poaRecommendItemCouponDescTv;

  /**
   * Declared as a plain View, so only View methods such as setVisibility are available without a
   * cast.
   */
  @NonNull
  public final android.view.View poaRecommendSelectedView;

  /**
   * Lookups run once, in declaration order, against the whole subtree of rootView. None is
   * checked, so an id missing from the layout leaves its field null.
   */
  private ViewPoaRecommendItemBinding(@NonNull android.widget.LinearLayout rootView) {
    this.rootView = rootView;
    this.cover = rootView.findViewById(R.id.cover);
    this.poaRecommendItemTitleTv = rootView.findViewById(R.id.poa_recommend_item_title_tv);
    this.poaRecommendItemSubtitleTv = rootView.findViewById(R.id.poa_recommend_item_subtitle_tv);
    this.poaRecommendItemLocationTv = rootView.findViewById(R.id.poa_recommend_item_location_tv);
    this.poaRecommendItemCouponLayout = rootView.findViewById(R.id.poa_recommend_item_coupon_layout);
    this.poaRecommendItemCouponNameTv = rootView.findViewById(R.id.poa_recommend_item_coupon_name_tv);
    this.poaRecommendItemCouponDescTv = rootView.findViewById(R.id.poa_recommend_item_coupon_desc_tv);
    this.poaRecommendSelectedView = rootView.findViewById(R.id.poa_recommend_selected_view);
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPoaRecommendItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPoaRecommendItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Attaching, when asked, happens on the next line, so the
    // method can still return the layout's own root.
    View root = inflater.inflate(R.layout.view_poa_recommend_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPoaRecommendItemBinding bind(@NonNull View rootView) {
    return new ViewPoaRecommendItemBinding((android.widget.LinearLayout) rootView);
  }
}
