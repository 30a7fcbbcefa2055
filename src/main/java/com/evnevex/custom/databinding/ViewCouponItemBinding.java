/*
 * Wraps the view_coupon_item layout, rooted at a FrameLayout, and exposes a background
 * LinearLayout and six TextViews for price, price text, condition, title, time and state. bind
 * looks up all seven by id in a fixed order and stops at the first one not found, throwing a
 * NullPointerException that names it. Only a complete set reaches the private constructor, so
 * every field of a built binding is non-null.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evnevex.custom.R;

/** Holds the views of view_coupon_item.xml that have an id (written as the build tools generate it). */
public final class ViewCouponItemBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final android.widget.LinearLayout itemCouponBg;

  @NonNull
  public final android.widget.TextView itemCouponPriceTv;

  @NonNull
  public final android.widget.TextView itemCouponPricetextTv;

  @NonNull
  public final android.widget.TextView itemCouponConditionTv;

  @NonNull
  public final android.widget.TextView itemCouponTitleTv;

  @NonNull
  public final android.widget.TextView itemCouponTimeTv;

  @NonNull
  public final android.widget.TextView itemCouponStateTv;

  private ViewCouponItemBinding(@NonNull android.widget.FrameLayout rootView, @NonNull android.widget.LinearLayout itemCouponBg, @NonNull android.widget.TextView itemCouponPriceTv, @NonNull android.widget.TextView itemCouponPricetextTv, @NonNull android.widget.TextView itemCouponConditionTv, @NonNull android.widget.TextView itemCouponTitleTv, @NonNull android.widget.TextView itemCouponTimeTv, @NonNull android.widget.TextView itemCouponStateTv) {
    this.rootView = rootView;
    this.itemCouponBg = itemCouponBg;
    this.itemCouponPriceTv = itemCouponPriceTv;
    this.itemCouponPricetextTv = itemCouponPricetextTv;
    this.itemCouponConditionTv = itemCouponConditionTv;
    this.itemCouponTitleTv = itemCouponTitleTv;
    this.itemCouponTimeTv = itemCouponTimeTv;
    this.itemCouponStateTv = itemCouponStateTv;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCouponItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCouponItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_coupon_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCouponItemBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so the error path below can read the id of
    // whichever lookup failed.
    int id;
    // Lookups run top to bottom, and each null breaks out at once, so only the first missing view
    // is reported. For example, if the background, price and price-text views exist but the
    // condition view does not, id is R.id.item_coupon_condition_tv and the remaining views are
    // never searched.
    missingId: {
      id = R.id.item_coupon_bg;
      // findChildViewById returns null both when no child matches and when rootView is not a
      // ViewGroup. A root that is not a ViewGroup therefore fails on this first id.
      android.widget.LinearLayout itemCouponBg = ViewBindings.findChildViewById(rootView, id);
      if (itemCouponBg == null) {
        break missingId;
      }
      id = R.id.item_coupon_price_tv;
      android.widget.TextView itemCouponPriceTv = ViewBindings.findChildViewById(rootView, id);
      if (itemCouponPriceTv == null) {
        break missingId;
      }
      id = R.id.item_coupon_pricetext_tv;
      android.widget.TextView itemCouponPricetextTv = ViewBindings.findChildViewById(rootView, id);
      if (itemCouponPricetextTv == null) {
        break missingId;
      }
      id = R.id.item_coupon_condition_tv;
      android.widget.TextView itemCouponConditionTv = ViewBindings.findChildViewById(rootView, id);
      if (itemCouponConditionTv == null) {
        break missingId;
      }
      id = R.id.item_coupon_title_tv;
      android.widget.TextView itemCouponTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (itemCouponTitleTv == null) {
        break missingId;
      }
      id = R.id.item_coupon_time_tv;
      android.widget.TextView itemCouponTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (itemCouponTimeTv == null) {
        break missingId;
      }
      id = R.id.item_coupon_state_tv;
      android.widget.TextView itemCouponStateTv = ViewBindings.findChildViewById(rootView, id);
      if (itemCouponStateTv == null) {
        break missingId;
      }
      // The FrameLayout cast comes last, after every lookup succeeds. A root of another ViewGroup
      // type that has all the ids still throws ClassCastException here.
      return new ViewCouponItemBinding((android.widget.FrameLayout) rootView, itemCouponBg, itemCouponPriceTv, itemCouponPricetextTv, itemCouponConditionTv, itemCouponTitleTv, itemCouponTimeTv, itemCouponStateTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the full resource name, for example
    // package:id/item_coupon_state_tv when only the state view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
