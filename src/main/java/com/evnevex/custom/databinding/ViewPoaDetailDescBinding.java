/*
 * Binds the view_poa_detail_desc layout: a LinearLayout root exposing a RelativeLayout, six
 * TextViews and a plain View, each found once by id. The inflate overloads create the tree and
 * pass it to bind, the only caller of the private constructor; callers then fill the fields and
 * place getRoot.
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

/** Holds the views of layout/view_poa_detail_desc.xml. */
public final class ViewPoaDetailDescBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as RelativeLayout, so the view under poa_coupon_layout must be one, or the constructor
   * throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout poaCouponLayout;

  @NonNull
  public final TextView poaDescTitleTv;

  @NonNull
  public final TextView poaDescSubtitleTv;

  @NonNull
  public final TextView poaDescPriceTv;

  @NonNull
  public final TextView poaDescPriceHintTv;

  @NonNull
  public final View poaCouponSpaceView;

  @NonNull
  public final TextView poaCouponNameTv;

  @NonNull
  public final TextView poaCouponDescTv;

  /**
   * Lookups are independent; a missing id only nulls its own field and does not stop the rest.
   */
  private ViewPoaDetailDescBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.poaCouponLayout = rootView.findViewById(R.id.poa_coupon_layout);
    this.poaDescTitleTv = rootView.findViewById(R.id.poa_desc_title_tv);
    this.poaDescSubtitleTv = rootView.findViewById(R.id.poa_desc_subtitle_tv);
    this.poaDescPriceTv = rootView.findViewById(R.id.poa_desc_price_tv);
    this.poaDescPriceHintTv = rootView.findViewById(R.id.poa_desc_price_hint_tv);
    this.poaCouponSpaceView = rootView.findViewById(R.id.poa_coupon_space_view);
    this.poaCouponNameTv = rootView.findViewById(R.id.poa_coupon_name_tv);
    this.poaCouponDescTv = rootView.findViewById(R.id.poa_coupon_desc_tv);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPoaDetailDescBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes yield no LayoutParams until a container
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPoaDetailDescBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_poa_detail_desc, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPoaDetailDescBinding bind(@NonNull View rootView) {
    return new ViewPoaDetailDescBinding((LinearLayout) rootView);
  }
}
