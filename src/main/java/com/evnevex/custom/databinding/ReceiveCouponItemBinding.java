/*
 * Wraps one entry of the receive_coupon_item layout. A FrameLayout root holds a LinearLayout,
 * TextViews for price, price text, condition, title and time, a state ImageView and a receive
 * TextView. inflate builds the views and passes the root to bind, which looks up all eight ids one
 * after another before calling the private constructor. If any id is absent, bind stops at that
 * lookup and throws a NullPointerException carrying its resource name, so every field of a
 * returned holder refers to a view that was found.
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

/** Holds the views of receive_coupon_item.xml that have an id (written as the build tools generate it). */
public final class ReceiveCouponItemBinding implements ViewBinding {
  /**
   * The root is typed as FrameLayout, and getRoot returns it with that type so callers need no
   * cast.
   */
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final android.widget.LinearLayout itemCouponLeftView;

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
  public final android.widget.ImageView itemCouponStateIv;

  @NonNull
  public final android.widget.TextView itemCouponReceiveTv;

  /**
   * Takes the eight child views in the same order bind finds them. Only bind calls it, after each
   * view has been checked against null.
   */
  private ReceiveCouponItemBinding(@NonNull android.widget.FrameLayout rootView, @NonNull android.widget.LinearLayout itemCouponLeftView, @NonNull android.widget.TextView itemCouponPriceTv, @NonNull android.widget.TextView itemCouponPricetextTv, @NonNull android.widget.TextView itemCouponConditionTv, @NonNull android.widget.TextView itemCouponTitleTv, @NonNull android.widget.TextView itemCouponTimeTv, @NonNull android.widget.ImageView itemCouponStateIv, @NonNull android.widget.TextView itemCouponReceiveTv) {
    this.rootView = rootView;
    this.itemCouponLeftView = itemCouponLeftView;
    this.itemCouponPriceTv = itemCouponPriceTv;
    this.itemCouponPricetextTv = itemCouponPricetextTv;
    this.itemCouponConditionTv = itemCouponConditionTv;
    this.itemCouponTitleTv = itemCouponTitleTv;
    this.itemCouponTimeTv = itemCouponTimeTv;
    this.itemCouponStateIv = itemCouponStateIv;
    this.itemCouponReceiveTv = itemCouponReceiveTv;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReceiveCouponItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReceiveCouponItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only contributes layout params. addView below does the
    // attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.receive_coupon_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReceiveCouponItemBinding bind(@NonNull View rootView) {
    // id is set to the id being searched before each lookup, so a break leaves it naming the view
    // that failed. For example, if the first five ids are found and item_coupon_time_tv is not,
    // the message names item_coupon_time_tv and the last two lookups never run.
    int id;
    missingId: {
      id = R.id.item_coupon_left_view;
      android.widget.LinearLayout itemCouponLeftView = ViewBindings.findChildViewById(rootView, id);
      if (itemCouponLeftView == null) {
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
      id = R.id.item_coupon_state_iv;
      android.widget.ImageView itemCouponStateIv = ViewBindings.findChildViewById(rootView, id);
      if (itemCouponStateIv == null) {
        break missingId;
      }
      id = R.id.item_coupon_receive_tv;
      android.widget.TextView itemCouponReceiveTv = ViewBindings.findChildViewById(rootView, id);
      if (itemCouponReceiveTv == null) {
        break missingId;
      }
      // The cast throws ClassCastException if the layout root is not a FrameLayout.
      return new ReceiveCouponItemBinding((android.widget.FrameLayout) rootView, itemCouponLeftView, itemCouponPriceTv, itemCouponPricetextTv, itemCouponConditionTv, itemCouponTitleTv, itemCouponTimeTv, itemCouponStateIv, itemCouponReceiveTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
