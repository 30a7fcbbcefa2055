/*
 * Binds the fragment_order_price tree, whose root is a RelativeLayout, and exposes eight views
 * from it. Four of these are LinearLayouts, and the others are an ImageView, two TextViews and a
 * plain View. inflate builds the tree and calls bind. bind casts the root and runs the
 * constructor, which fills each field once by id lookup. getRoot returns the RelativeLayout for
 * callers to place.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/fragment_order_price.xml. */
public final class FragmentOrderPriceBinding implements ViewBinding {
  @NonNull
  private final android.widget.RelativeLayout rootView;

  @NonNull
  public final android.widget.LinearLayout orderPriceBackgroundLayout;

  /**
   * Declared as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final android.view.View orderPriceShadeView;

  @NonNull
  public final android.widget.LinearLayout orderPriceContentLayout;

  @NonNull
  public final android.widget.ImageView orderPriceCloseView;

  @NonNull
  public final android.widget.LinearLayout orderPriceItemsLayout;

  @NonNull
  public final android.widget.TextView orderPriceTotalTv;

  @NonNull
  public final android.widget.TextView orderPriceExplainTitleTv;

  @NonNull
  public final android.widget.LinearLayout orderPriceExplainLayout;

  /**
   * All eight lookups search the RelativeLayout's subtree once, here. They are independent of one
   * another, so the order of these assignments does not matter.
   */
  private FragmentOrderPriceBinding(@NonNull android.widget.RelativeLayout rootView) {
    this.rootView = rootView;
    this.orderPriceBackgroundLayout = rootView.findViewById(R.id.order_price_background_layout);
    this.orderPriceShadeView = rootView.findViewById(R.id.order_price_shade_view);
    this.orderPriceContentLayout = rootView.findViewById(R.id.order_price_content_layout);
    this.orderPriceCloseView = rootView.findViewById(R.id.order_price_close_view);
    this.orderPriceItemsLayout = rootView.findViewById(R.id.order_price_items_layout);
    this.orderPriceTotalTv = rootView.findViewById(R.id.order_price_total_tv);
    this.orderPriceExplainTitleTv = rootView.findViewById(R.id.order_price_explain_title_tv);
    this.orderPriceExplainLayout = rootView.findViewById(R.id.order_price_explain_layout);
  }

  @Override
  @NonNull
  public android.widget.RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderPriceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderPriceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent makes the inflater build fitting layout params, and false keeps the
    // RelativeLayout root as the returned view. Attaching afterwards requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_order_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderPriceBinding bind(@NonNull View rootView) {
    // The cast throws a ClassCastException if the supplied root is not a RelativeLayout.
    return new FragmentOrderPriceBinding((android.widget.RelativeLayout) rootView);
  }
}
