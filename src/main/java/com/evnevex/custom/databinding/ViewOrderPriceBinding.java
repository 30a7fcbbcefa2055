/*
 * Exposes the price block, a LinearLayout root with four text views (total, actual, title and
 * subtitle) and an arrow image view. inflate builds the tree from view_order_price and bind wraps
 * it. The constructor fetches all five children once, so the public fields stay fixed for the
 * binding's lifetime.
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

/** Holds the views of layout/view_order_price.xml. */
public final class ViewOrderPriceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView orderPriceTotalTv;

  @NonNull
  public final TextView orderPriceActualTv;

  @NonNull
  public final TextView orderPriceTitleTv;

  @NonNull
  public final TextView orderPriceSubtitleTv;

  @NonNull
  public final ImageView orderPriceArrowIv;

  private ViewOrderPriceBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    // The lookup order has no effect; each call searches the root's subtree for one id and returns
    // the matching view.
    this.orderPriceTotalTv = rootView.findViewById(R.id.order_price_total_tv);
    this.orderPriceActualTv = rootView.findViewById(R.id.order_price_actual_tv);
    this.orderPriceTitleTv = rootView.findViewById(R.id.order_price_title_tv);
    this.orderPriceSubtitleTv = rootView.findViewById(R.id.order_price_subtitle_tv);
    this.orderPriceArrowIv = rootView.findViewById(R.id.order_price_arrow_iv);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOrderPriceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOrderPriceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_order_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOrderPriceBinding bind(@NonNull View rootView) {
    // This cast is what ties bind to a LinearLayout root such as view_order_price's; a different
    // root type throws ClassCastException before any lookup runs.
    return new ViewOrderPriceBinding((LinearLayout) rootView);
  }
}
